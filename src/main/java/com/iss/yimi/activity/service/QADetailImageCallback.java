/*
 * Image-load callback that shows a single image on the Q&A detail page, scaled to a maximum width.
 * It acts only when the view's tag still matches the loaded URL.
 */
package com.iss.yimi.activity.service;

import android.graphics.Bitmap;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.PhotoPicker;

import java.io.IOException;

class QADetailImageCallback implements AsyncImageLoader.BitmapLoadListener {
	final QADetailActivity activity;
	final String imageUrl;

	QADetailImageCallback(QADetailActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	@Override
	public void showBitmap(Bitmap bitmap, String url) {
		if (activity.singleImageView.getTag().equals(url)) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int maxWidth = activity.getResources().getDimensionPixelSize(
					R.dimen.micun_max_width);

			// portrait images are narrowed so the height stays within the limit
			if (width <= height) {
				maxWidth = maxWidth * width / height;
			}
			// With a 400 px limit, an 800x1600 image gets maxWidth 400*800/1600 = 200 and
			// maxHeight 1600*200/800 = 400, while a 1600x800 image keeps 400 and gets 200.
			int maxHeight = height * maxWidth / width;

			try {
				bitmap = PhotoPicker.getInstance().decodeSampledBitmap(
						imageUrl, imageUrl, maxWidth, maxHeight);
				Bitmap bitma = PhotoPicker.getInstance().resizeBitmap(activity,
						bitmap, maxWidth, imageUrl);
				activity.singleImageView.setImageBitmap(bitma);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
