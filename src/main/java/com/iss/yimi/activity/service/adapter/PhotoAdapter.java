/*
 * Binds Photo items to a picker grid in which the last list entry is drawn as a slot, not as a
 * photo. Every other entry shows its thumbnail, loaded from the web or decoded from a local file,
 * plus a delete button. The button's PhotoDeleteListener reports the photo to removeListener. The
 * video marker follows videoMode, and maxCount decides whether the trailing slot offers the
 * take-photo button or stays blank.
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
import com.iss.yimi.view.RectImageView;

import java.util.List;

public class PhotoAdapter extends ArrayAdapter<Photo> {
	private int maxCount = 6;

	/**
	 * Value 1 shows the video marker on photo cells; any other value hides it.
	 */
	private int videoMode = 0;
	public PhotoRemoveListener removeListener = null;

	public PhotoAdapter(Context context, List<Photo> list, int maxCount,
			PhotoRemoveListener listener) {
		super(context, 0, list);
		this.maxCount = maxCount;
		this.removeListener = listener;
	}

	public interface PhotoRemoveListener {
		public void onRemove(Photo photo);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(
					R.layout.service_micun_pub_photo_item, null);

			holder = new ViewHolder();
			holder.image = (RectImageView) convertView
					.findViewById(R.id.micun_pub_photo_img);
			holder.video = (ImageView) convertView.findViewById(R.id.video);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.micun_pub_photo_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (videoMode == 1) {
			holder.video.setVisibility(View.VISIBLE);
		} else {
			holder.video.setVisibility(View.GONE);
		}

		Photo photo = getItem(position);

		// For the last position: with maxCount 6, a list of 5 photos plus the slot (getCount 6)
		// shows the take-photo image. With 6 photos plus the slot (getCount 7), the slot is drawn
		// blank.
		if (position == getCount() - 1) {
			if (getCount() <= maxCount) {
				holder.image.setImageResource(R.drawable.micun_pub_take_photo);
				holder.video.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
			} else {
				holder.image.setImageDrawable(null);
				holder.video.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
			}

		} else {
			// Visibility is reset here because a recycled cell may last have been the slot, which
			// hides the button.
			holder.deleteButton.setVisibility(View.VISIBLE);
			String thumbUrl = photo.getThumbnail_img();
			holder.image.setImageResource(R.drawable.default_pic);
			if (thumbUrl.startsWith("http")) {
				AsyncImageLoader.getInstance().display(getContext(),
						holder.image, thumbUrl);
			} else {
				// Local files are decoded on every bind and the result is then stored in
				// ImageLruCache; this method does not read from the cache.
				Bitmap bitmap = BitmapFactory.decodeFile(thumbUrl);
				if (bitmap != null) {
					holder.image.setImageBitmap(bitmap);
					ImageLruCache.getInstance().addBitmapToMemoryCache(thumbUrl,
							bitmap);
				}
			}

			holder.deleteButton.setOnClickListener(new PhotoDeleteListener(
					this, photo));
		}

		return convertView;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	private class ViewHolder {
		RectImageView image;
		ImageView deleteButton;
		ImageView video;
	}

	public int getVideoMode() {
		return videoMode;
	}

	public void setVideoMode(int videoMode) {
		this.videoMode = videoMode;
	}
}
