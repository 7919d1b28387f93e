/*
 * Receives a loaded bitmap for an ad gallery image and shows it only while the image view still
 * waits for that same URL.
 */
package com.iss.yimi.activity.work.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iss.yimi.util.AsyncImageLoader;

class AdImageCallback implements AsyncImageLoader.BitmapLoadListener {

    final AdGalleryAdapter adapter;

    final ImageView imageView;

    AdImageCallback(AdGalleryAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void showBitmap(Bitmap bitmap, String key) {
        // The view may have been recycled and retagged with another URL; a null bitmap leaves the
        // placeholder in place.
        if (key.equals(imageView.getTag()) && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
