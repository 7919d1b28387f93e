/*
 * Shows an asynchronously loaded bitmap as a square icon to the left of a plaza text item.
 */
package com.iss.yimi.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.iss.yimi.util.AsyncImageLoader;

class PlazaLeftIconCallback implements AsyncImageLoader.BitmapLoadListener {
    final int iconWH;
    final TextView item;
    final PlazaFragmentV4 plazaFragment;

    PlazaLeftIconCallback(PlazaFragmentV4 PlazaFragment, int i, TextView textview) {
        this.plazaFragment=PlazaFragment;
        this.iconWH =i;
        this.item=textview;
    }

    @Override
    public void showBitmap(Bitmap b, String s) {
        Drawable drawable = new BitmapDrawable(b);
        // setCompoundDrawables draws with the drawable's own bounds, so without this
        // iconWH-by-iconWH box the icon would have no size.
        drawable.setBounds(0, 0, iconWH, iconWH);
        this.item.setCompoundDrawables(drawable, null, null, null);
    }
}
