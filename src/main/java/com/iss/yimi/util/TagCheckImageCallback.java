/*
 * Listener that puts a loaded drawable into an ImageView only when the view's tag still equals the
 * loaded URL and the drawable is non-null.
 */
package com.iss.yimi.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class TagCheckImageCallback implements AsyncImageLoader.DrawableLoadListener {

	/** Image view to load the newly downloaded image. */
	final ImageView imageView;

	/** Asynchronous image loader. */
	final AsyncImageLoader loader;

	TagCheckImageCallback(final AsyncImageLoader loader, final ImageView imageView) {
		this.loader = loader;
		this.imageView = imageView;
	}

	@Override
	public void onDrawableLoaded(final Drawable drawable, final String url) {
		// A view whose tag has since been set to another URL keeps its current image.
		if (url.equals(this.imageView.getTag()) && drawable != null) {
			this.imageView.setImageDrawable(drawable);
		}
	}

}
