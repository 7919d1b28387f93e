package com.pelvano.common.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a bitmap loaded off the main thread (message 1000) to its callback on the main thread.
 */
class BitmapDownloadCallback extends Handler {
    final ImageLoader loader;
    final ImageLoader.BitmapCallback callback;
    final String url;

    BitmapDownloadCallback(ImageLoader loader, ImageLoader.BitmapCallback callback, String url) {
        super(Looper.getMainLooper());
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000 && callback != null) {
            callback.showBitmap((Bitmap) msg.obj, url);
        }
    }
}
