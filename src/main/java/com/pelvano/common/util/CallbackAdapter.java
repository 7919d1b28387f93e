package com.pelvano.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Passes a loaded bitmap on as a drawable.
 */
class CallbackAdapter implements ImageLoader.BitmapCallback {
    final ImageLoader loader;
    final ImageLoader.DrawableCallback callback;

    CallbackAdapter(ImageLoader loader, ImageLoader.DrawableCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void showBitmap(Bitmap bmp, String key) {
        if (callback != null) {
            callback.onDrawableLoaded(new BitmapDrawable(bmp), key);
        }
    }
}
