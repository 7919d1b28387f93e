/*
 * Backs a grid of photos or videos picked for a post, where the last item is an add slot and every
 * other item shows a thumbnail with a delete button. A delete tap reports its Photo through
 * IOnItemDelListener, and the owner removes the item. mType adds a video overlay to the
 * thumbnails, and mMax decides whether the last slot still shows the add icon or is left blank.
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
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.view.RectImageView;

import java.util.List;

/**
 * 微存-说说图片
 *
 */
public class MicunShuoshuoImgAdapter extends ArrayAdapter<Photo> {

	/**
	 * Default limit, replaced by the constructor value; it is compared with the full item count,
	 * which includes the trailing slot.
	 */
	private int mMax = 6;
	/**
	 * Set through setType; 1 shows the video overlay on thumbnails, and any other value hides it.
	 */
	private int mType = 0; //0 图片 1 视频

	public MicunShuoshuoImgAdapter(Context context, List<Photo> objects,int max,IOnItemDelListener onItemDelListener) {
		super(context, 0, objects);
		this.mMax = max;
		this.onItemDelListener = onItemDelListener;
	}

	public void setmMax(int max) {
		this.mMax = max;
	}
	
	public int getmType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}
	
	/**
	 * Receives the Photo whose delete icon was tapped; null means taps are ignored.
	 */
	public IOnItemDelListener onItemDelListener=null;
	public interface IOnItemDelListener{
		abstract public void onDel(Photo photo);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item = null;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.service_micun_pub_photo_item, null);
			item = new ItemView();

			item.img = (RectImageView) view
					.findViewById(R.id.micun_pub_photo_img);
			item.video = (ImageView) view
					.findViewById(R.id.video);
			item.imgDel = (ImageView) view
					.findViewById(R.id.micun_pub_photo_del);

			view.setTag(item);
		} else {
			item = (ItemView) view.getTag();
		}
		
		if(mType == 1){
			item.video.setVisibility(View.VISIBLE);
		}else{
			item.video.setVisibility(View.GONE);
		}

		final Photo photo = getItem(position);

		// The last position is always the add slot and its Photo is unused; with mMax 6, six items
		// (five photos plus the slot) still show the add icon, while seven items leave it blank.
		if (position == getCount() - 1) {
			if (getCount() <= mMax) {
				item.img.setImageResource(R.drawable.micun_pub_take_photo);
				item.video.setVisibility(View.GONE);
				item.imgDel.setVisibility(View.GONE);
			}else {
				item.img.setImageDrawable(null);
				item.video.setVisibility(View.GONE);
				item.imgDel.setVisibility(View.GONE);
			}
		} else {

			item.imgDel.setVisibility(View.VISIBLE);

			String imgUrl = photo.getThumbnail_img();
			
			item.img.setImageResource(R.drawable.default_pic);
			// Paths starting with "http" are loaded asynchronously; anything else is decoded as a
			// local file at full size and cached under its path. If decoding fails, the default
			// picture stays.
			if (imgUrl.startsWith("http")) {
				AsyncLoadingImage.getInitialize().showImage(getContext(), item.img, imgUrl);
			} else {
				Bitmap bitmap=BitmapFactory.decodeFile(imgUrl);
				if (bitmap != null) {
					item.img.setImageBitmap(bitmap);
					ImageLruCache.getInstance().addBitmapToMemoryCache(imgUrl, bitmap);
				}
			}

			item.imgDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onItemDelListener != null){
						onItemDelListener.onDel(photo);
					}
				}
			});
		}

		return view;
	}

	/**
	 * Cached child views of one grid cell, stored as the cell's tag.
	 */
	private class ItemView {
		RectImageView img;
		ImageView video;
		ImageView imgDel;
	}

}
