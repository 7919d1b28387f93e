/*
 * Shows a loaded bitmap in QADetailActivity's single image view, resized by PhotoPicker to a width
 * limit.
 */
package com.iss.yimi.activity.service;

import android.graphics.Bitmap;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.PhotoPicker;

class QaBitmapCallback implements AsyncImageLoader.BitmapLoadListener {
	final QADetailActivity activity;
	final String path;
	QaBitmapCallback(QADetailActivity activity, String path){
		this.activity=activity;
		this.path=path;
	}
	/* (non-Javadoc)
	 * @see com.iss.yimi.util.AsyncImageLoader.BitmapLoadListener#showBitmap(android.graphics.Bitmap, java.lang.String)
	 */
	@Override
	public void showBitmap(Bitmap bitmap, String url) {
		// Bitmaps whose URL no longer matches the view's tag are ignored, so a late load cannot
		// replace a newer image.
		if (activity.singleImageView.getTag().equals(
				url)) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int maxWidth = activity.getResources()
					.getDimensionPixelSize(
							R.dimen.micun_max_width);
			// Portrait or square images get the limit scaled by w/h; with a limit of 600 and a
			// 300x600 image, the width is 300. The multiplication runs before the integer
			// division.
			if(w<=h){
				maxWidth = maxWidth * w/h;
			}
			
			activity.singleImageView
					.setImageBitmap(PhotoPicker.getInstance()
							.resizeBitmap(activity, bitmap,maxWidth,
									path));
		}
	}

}
