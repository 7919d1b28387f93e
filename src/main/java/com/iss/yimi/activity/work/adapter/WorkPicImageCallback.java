/*
 * Shows a bitmap loaded for a video entry in the picture gallery, but only if the image view is
 * still tagged with the URL it was loaded for.
 */
package com.iss.yimi.activity.work.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iss.yimi.util.AsyncImageLoader;

class WorkPicImageCallback implements AsyncImageLoader.BitmapLoadListener {

    final WorkPicAdapter picAdapter;

    final ImageView imageView;

    WorkPicImageCallback(WorkPicAdapter picAdapter, ImageView imageView) {
        this.picAdapter = picAdapter;
        this.imageView = imageView;
    }

    @Override
    public void showBitmap(Bitmap bitmap, String key) {
        // A mismatched tag means the view was rebound to another entry; a null bitmap keeps the
        // placeholder.
        if (key.equals(imageView.getTag()) && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
