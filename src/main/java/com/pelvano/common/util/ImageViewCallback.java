package com.pelvano.common.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a loaded picture in its view, unless the view has meanwhile been given another URL.
 */
class ImageViewCallback implements ImageLoader.DrawableCallback {
    final ImageLoader loader;
    final ImageView view;

    ImageViewCallback(ImageLoader loader, ImageView view) {
        this.loader = loader;
        this.view = view;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String key) {
        if (drawable != null && key != null && key.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
