/*
 * Puts an asynchronously loaded bitmap into one rounded plaza image view, sized to the width and
 * height given when the callback was created.
 */
package com.iss.yimi.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.view.CustomRoundAngleImageView;

class PlazaImageLoadCallback implements AsyncImageLoader.BitmapLoadListener {
    final int width;
    final int height;
    final CustomRoundAngleImageView pic;
    final PlazaFragmentV4 plazaFragment;

    PlazaImageLoadCallback(PlazaFragmentV4 plazaFragment, int i, int j, CustomRoundAngleImageView b) {
        this.plazaFragment=plazaFragment;
        // The width and height, in pixels, become the drawable's bounds, which are set before the
        // drawable reaches the view.
        this.width=i;
        this.height=j;
        this.pic=b;
    }

    @Override
    public void showBitmap(Bitmap b, String s) {
        Drawable drawable = new BitmapDrawable(b);
        drawable.setBounds(0, 0, width, height);
        pic.setImageDrawable(drawable);
    }
}
