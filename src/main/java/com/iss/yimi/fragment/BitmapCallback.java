/*
 * Receives a bitmap from AsyncImageLoader and puts it straight into the ImageView given at
 * construction; the reported URL is not checked before display.
 */
package com.iss.yimi.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iss.yimi.util.AsyncImageLoader;

class BitmapCallback implements AsyncImageLoader.BitmapLoadListener {
    final WorkFragmentV4 owner;
    final ImageView imageView;

    BitmapCallback(WorkFragmentV4 owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void showBitmap(Bitmap bitmap, String loadSuccessUrl) {
        imageView.setImageBitmap(bitmap);
    }
}
