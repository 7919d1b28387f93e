/*
 * Binds Photo items to grid cells, each showing a thumbnail with a delete button. A photo with an
 * empty thumbnail path is drawn as an add placeholder without a delete button. Remote http
 * thumbnails are handed to AsyncImageLoader, and local file paths are decoded and kept in the
 * shared ImageLruCache under their path. Removal is delegated: each photo cell's button gets a
 * FanxianDeleteListener that calls the PhotoRemoveListener given to the constructor.
 */
package com.iss.yimi.activity.service.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.Photo;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.StringUtils;

import java.util.List;

public class FanxianPhotoAdapter extends ArrayAdapter<Photo> {
	private int maxCount = 4;
	public PhotoRemoveListener listener = null;

	public FanxianPhotoAdapter(Context context, List<Photo> list, int maxCount,
			PhotoRemoveListener listener) {
		super(context, 0, list);
		this.maxCount = maxCount;
		this.listener = listener;
	}

	public interface PhotoRemoveListener {
		public void onRemove(Photo photo);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Cells are recycled: a new cell is inflated and its ViewHolder stored in the tag only
		// when no convertView is passed, otherwise the stored holder is reused.
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(
					R.layout.service_fanxian_pub_photo_item, null);

			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.micun_pub_photo_img);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.micun_pub_photo_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Photo photo = getItem(position);
		// The delete button is reset to visible on every bind, because a recycled cell may have
		// hidden it while showing the placeholder.
		holder.deleteButton.setVisibility(View.VISIBLE);

		String url = photo.getThumbnail_img();

		if (StringUtils.isEmpty(url)) {
			holder.image.setImageResource(R.drawable.idcard_plus);
			holder.deleteButton.setVisibility(View.GONE);
		} else {
			holder.image.setImageResource(R.drawable.default_pic);
			// Paths starting with http load asynchronously; any other path is treated as a local
			// file.
			if (url.startsWith("http")) {
				AsyncImageLoader.getInstance().display(getContext(),
						holder.image, url);
			} else {
				// The memory cache is checked first, so a local file is decoded only once. A file
				// that fails to decode leaves the default picture in place and is not cached.
				if (ImageLruCache.getInstance().getBitmapFromMemCache(url) == null) {
					Bitmap bitmap = BitmapFactory.decodeFile(url);
					if (bitmap != null) {
						holder.image.setImageBitmap(bitmap);
						ImageLruCache.getInstance().addBitmapToMemoryCache(url,
								bitmap);
					}
				} else {
					holder.image.setImageBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(url));
				}
			}
			holder.deleteButton.setOnClickListener(new FanxianDeleteListener(
					this, photo));
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
		ImageView deleteButton;
	}
}
