package com.iss.yimi.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class TagCheckSizedImageCallback implements AsyncImageLoader.DrawableLoadListener {

	/** Image view to load the newly downloaded image. */
	final ImageView imageView;

	/** Asynchronous image loader. */
	final AsyncImageLoader loader;

	TagCheckSizedImageCallback(final AsyncImageLoader loader, final ImageView imageView) {
		this.loader = loader;
		this.imageView = imageView;
	}

	@Override
	public void onDrawableLoaded(final Drawable drawable, final String url) {
		// Only a view whose tag still equals this URL gets the image, and only if the drawable is
		// non-null.
		if (url.equals(this.imageView.getTag()) && drawable != null) {
			this.imageView.setImageDrawable(drawable);
		}
	}

}
