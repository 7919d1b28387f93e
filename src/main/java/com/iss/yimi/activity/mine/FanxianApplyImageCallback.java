/*
 * Takes an image loaded asynchronously for the card-front slot of FanxianApplyActivity and shows
 * it. It records the photo built from url, sets the lock and delete overlays, then re-runs form
 * validation for that view.
 */
package com.iss.yimi.activity.mine;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.iss.yimi.util.AsyncImageLoader;

class FanxianApplyImageCallback implements AsyncImageLoader.DrawableLoadListener {
    @Override
    public void onDrawableLoaded(Drawable drawable, String photoUrl) {
        // The view's tag must still equal the loaded URL, so a late load for a slot that now shows
        // another image is dropped; a null drawable is ignored.
        if (photoUrl.equals(activity.cardFrontView.getTag()) && drawable != null) {
            activity.cardFrontView.setImageDrawable(drawable);
            activity.cardFrontPhoto = activity.createPhoto(url);
            // Type 6 shows the lock view; otherwise index 1 hides the delete button with
            // INVISIBLE, which keeps its layout space.
            if (type == 6) {
                activity.cardFrontLockView.setVisibility(View.VISIBLE);
            } else if (index == 1) {
                activity.cardFrontDeleteView.setVisibility(View.INVISIBLE);
            } else {
                activity.cardFrontDeleteView.setVisibility(View.VISIBLE);
            }
            if (activity.formWatcher != null) {
                activity.formWatcher.validate(activity.cardFrontView);
            }
        }
    }

    FanxianApplyImageCallback(FanxianApplyActivity activity, String url, int type, int index){
        this.activity = activity;
        this.url = url;
        this.type = type;
        this.index = index;
    }

    final FanxianApplyActivity activity;
    final String url;
    final int type;
    final int index;
}
