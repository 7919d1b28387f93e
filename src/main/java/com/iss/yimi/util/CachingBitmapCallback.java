/*
 * Stores each non-null loaded bitmap in the shared ImageLruCache, passing along the useCache flag
 * set at construction, then forwards it wrapped in a BitmapDrawable to the chained
 * DrawableLoadListener.
 */
package com.iss.yimi.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class CachingBitmapCallback implements AsyncImageLoader.BitmapLoadListener {

	/** Chain-call listener. */
	final AsyncImageLoader.DrawableLoadListener callback;
	/** Asynchronous image loader. */
	final AsyncImageLoader loader;
	/** Flag passed on to the bitmap cache. */
	final boolean useCache;

	CachingBitmapCallback(final AsyncImageLoader loader, final boolean useCache, final AsyncImageLoader.DrawableLoadListener callback) {
		this.loader = loader;
		this.useCache = useCache;
		this.callback = callback;
	}

	@Override
	public void showBitmap(final Bitmap b, final String url) {
		if (b != null) {
			ImageLruCache.getInstance().addBitmapToMemoryCache(url, b, this.useCache);
		}
		// The listener is called even when b is null, after the cache step has been skipped.
		if (this.callback != null) {
			this.callback.onDrawableLoaded(new BitmapDrawable(b), url);
		}
	}

}
