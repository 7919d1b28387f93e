/*
 * Handles a bitmap loaded for a row's single image. It sizes the image so its longer side matches
 * the micun_max_width dimension, asks PhotoPicker for a sampled and resized bitmap from url, and
 * shows it. Exceptions are printed and leave the view unchanged.
 */
package com.iss.yimi.activity.service.adapter;

import android.graphics.Bitmap;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.PhotoPicker;

import java.io.IOException;

class MicunBitmapListener implements AsyncImageLoader.BitmapLoadListener {
	final MicunListAdapter adapter;
	final MicunListAdapter.ViewHolder holder;
	final String url;

	MicunBitmapListener(MicunListAdapter adapter,
					    MicunListAdapter.ViewHolder holder, String url) {
		this.adapter = adapter;
		this.holder = holder;
		this.url = url;
	}

	@Override
	public void showBitmap(Bitmap bitmap, String tag) {
		// Runs only if the holder's image is still tagged with this load's tag, so a bitmap meant
		// for a row that has been rebound elsewhere is ignored.
		if (this.holder.singleImage.getTag().equals(tag)) {
			int originalWidth = bitmap.getWidth();
			int originalHeight = bitmap.getHeight();
			int newWidth = adapter.getContext().getResources().getDimensionPixelSize(
					R.dimen.micun_max_width);

			// The longer side is fitted to the maximum width, using integer division. With a 400px
			// maximum, a 300x600 bitmap gets newWidth 400*300/600=200 and newHeight
			// 200*600/300=400. A 600x300 bitmap keeps newWidth 400 and gets newHeight 200.
			if (originalWidth <= originalHeight) {
				newWidth = newWidth * originalWidth / originalHeight;
			}
			int newHeight = newWidth * originalHeight / originalWidth;

			try {
				Bitmap newBitmap = PhotoPicker.getInstance()
						.decodeSampledBitmap(url, url, newWidth,
								newHeight);
				Bitmap resizeBitmap = PhotoPicker.getInstance().resizeBitmap(
						adapter.getContext(), newBitmap, newWidth, url);
				this.holder.singleImage.setImageBitmap(resizeBitmap);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
