/*
 * Fills a grid of photo albums. Each cell shows the first image of an ImageBucket as its cover,
 * loaded through ImageLoader, and a label with the bucket name and image count. Cells are recycled
 * by keeping an AlbumViewHolder in the view tag.
 */
package com.pelvano.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.utils.photoalbum.ImageBucket;
import com.pelvano.common.utils.photoalbum.ImageItem;
import com.pelvano.common.utils.photoalbum.ImageLoader;
import com.pelvano.common.view.RectImageView;

import java.util.List;

/**
 * 相册适配器
 */
public class AlbumAdapter extends ArrayAdapter<ImageBucket> {
	private Context context;

	public AlbumAdapter(Context context, List<ImageBucket> list) {
		super(context, 0, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		if (convertView == null) {
			holder = new AlbumViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_album_grid, null);
			holder.image = (RectImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		// An album with no images makes get(0) throw. The catch prints the trace, and the label
		// keeps whatever the recycled cell showed before.
		try {
			ImageBucket bucket = getItem(position);
			ImageItem item = bucket.getImages().get(0);
			if (item != null)
				// 设置图片
				ImageLoader.getInstance().loadImage(holder.image, item.getThumbnailPath(),
						item.getImagePath());
			// For a bucket named Camera holding 12 images, the label reads Camera(12).
			holder.name.setText(bucket.getName()+"("+bucket.getCount()+")");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class AlbumViewHolder {
		RectImageView image;
		TextView name;

	}
}
