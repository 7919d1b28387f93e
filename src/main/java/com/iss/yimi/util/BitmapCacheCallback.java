/*
 * Receives a loaded bitmap, stores it in the shared ImageLruCache under its URL, and passes it on
 * as a BitmapDrawable to a chained DrawableLoadListener.
 */
package com.iss.yimi.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BitmapCacheCallback implements AsyncImageLoader.BitmapLoadListener {

	/** Chain-call listener. */
	final AsyncImageLoader.DrawableLoadListener callback;
	/** Asynchronous image loader. */
	final AsyncImageLoader loader;

	BitmapCacheCallback(final AsyncImageLoader loader, final AsyncImageLoader.DrawableLoadListener callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void showBitmap(final Bitmap b, final String url) {
		// Only non-null bitmaps are cached, but the callback below still runs when b is null.
		if (b != null) {
			ImageLruCache.getInstance().addBitmapToMemoryCache(url, b);
		}
		if (this.callback != null) {
			this.callback.onDrawableLoaded(new BitmapDrawable(b), url);
		}
	}

}
