/*
 * Applies an asynchronously loaded bitmap as the background of a banner layout. The URL must still
 * equal the layout's tag, and the drawable is sized from the adapter's screen width.
 */
package com.iss.yimi.activity.service.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.iss.yimi.util.AsyncImageLoader;

class BackgroundBitmapCallback implements AsyncImageLoader.BitmapLoadListener {
    /**
     * Supplies screenWidth, which sets the drawable bounds.
     */
    final MicunListAdapter          itemView;
    final LinearLayout             layout;

    BackgroundBitmapCallback(MicunListAdapter adapter, LinearLayout layout) {
        this.itemView = adapter;
        this.layout = layout;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void showBitmap(Bitmap bitmap, String url) {
        // A recycled row bound to another topic since the load began keeps its own banner.
        if (url == null || !url.equals(this.layout.getTag())) {
            return;
        }
        Drawable drawable = new BitmapDrawable(bitmap);
        // The height is half the width with integer division: a width of 1080 gives bounds 1080 by
        // 540, and 1081 gives 1081 by 540.
        drawable.setBounds(0, 0, this.itemView.screenWidth.intValue(),
                this.itemView.screenWidth.intValue() / 2);
        this.layout.setBackground(drawable);
    }
}
