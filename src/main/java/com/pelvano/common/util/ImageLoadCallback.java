package com.pelvano.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Passes a loaded bitmap on as a drawable, cut to its centred square first when crop is set.
 */
class ImageLoadCallback implements ImageLoader.BitmapCallback {
    final ImageLoader loader;
    final boolean crop;
    final ImageLoader.DrawableCallback callback;

    ImageLoadCallback(ImageLoader loader, boolean crop, ImageLoader.DrawableCallback callback) {
        this.loader = loader;
        this.crop = crop;
        this.callback = callback;
    }

    @Override
    public void showBitmap(Bitmap bmp, String key) {
        if (callback == null || bmp == null) return;
        if (crop) {
            int side = Math.min(bmp.getWidth(), bmp.getHeight());
            bmp = Bitmap.createBitmap(bmp, (bmp.getWidth() - side) / 2, (bmp.getHeight() - side) / 2, side, side);
        }
        callback.onDrawableLoaded(new BitmapDrawable(bmp), key);
    }
}
