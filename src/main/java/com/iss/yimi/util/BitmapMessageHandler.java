/*
 * Handler that takes a Bitmap carried in a message's obj, hands it to the chained
 * BitmapLoadListener with the URL fixed at construction, then caches it under that URL.
 */
package com.iss.yimi.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapMessageHandler extends Handler {
	/** Chain-call listener. */
	final AsyncImageLoader.BitmapLoadListener callback;
	/** Asynchronous image loader. */
	final AsyncImageLoader loader;
	/** The image's URL. */
	final String url;

	BitmapMessageHandler(final AsyncImageLoader loader, final AsyncImageLoader.BitmapLoadListener callback, final String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Nothing is delivered or cached unless both obj and the callback are non-null; msg.what
		// is not checked.
		if (msg.obj != null && this.callback != null) {
			this.callback.showBitmap((Bitmap) msg.obj, this.url);
            ImageLruCache.getInstance().addBitmapToMemoryCache(this.url, (Bitmap) msg.obj);
		}
	}

}
