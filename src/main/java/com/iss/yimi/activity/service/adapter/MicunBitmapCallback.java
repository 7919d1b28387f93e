/*
 * Receives a loaded video thumbnail and checks that the row still shows the same tag. It then
 * decodes a sampled image from imageTag, sized to fit micun_max_width, and sets it on the video
 * image; the passed bitmap supplies only the size.
 */
package com.iss.yimi.activity.service.adapter;

import android.graphics.Bitmap;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.PhotoPicker;

import java.io.IOException;

class MicunBitmapCallback implements AsyncImageLoader.BitmapLoadListener {
	final MicunListAdapter owner;
	final MicunListAdapter.ViewHolder holder;
	final String imageTag;
	MicunBitmapCallback(MicunListAdapter adapter, MicunListAdapter.ViewHolder viewHolder, String tag) {
		owner = adapter;
		holder = viewHolder;
		imageTag = tag;
	}

	@Override
	public void showBitmap(Bitmap bitmap, String tag) {
		// The tag check drops bitmaps that arrive for a row that now shows another item.
		if (holder.videoImage.getTag().equals(tag)) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			int maxWidth = owner.getContext().getResources()
					.getDimensionPixelSize(R.dimen.micun_max_width);
			// Portrait images are narrowed so their height stays within the maximum size
			if (width <= height) {
				// Example with a max width of 300: a 400x800 portrait image gets 300*400/800 = 150
				// wide and 800*150/400 = 300 high, while an 800x400 landscape image keeps 300 wide
				// and gets 150 high.
				maxWidth = maxWidth * width / height;
			}

			int maxHeight = height * maxWidth / width;

			try {
				Bitmap img = PhotoPicker.getInstance().decodeSampledBitmap(imageTag,
						imageTag, maxWidth, maxHeight);
				holder.videoImage.setImageBitmap(PhotoPicker
						.getInstance().resizeBitmap(owner.getContext(), img, maxWidth,
								imageTag));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
