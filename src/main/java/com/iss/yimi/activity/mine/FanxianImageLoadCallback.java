/*
 * Handles an async drawable load for the activity's payroll image: it shows the drawable, stores a
 * photo built from the URL, reveals the lock view for slot type 6 or the delete view otherwise,
 * then re-runs form validation.
 */
package com.iss.yimi.activity.mine;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.iss.yimi.util.AsyncImageLoader;

class FanxianImageLoadCallback implements AsyncImageLoader.DrawableLoadListener {
    final FanxianApplyActivity activity;
    final int slotType;
    final String imageUrl;

    FanxianImageLoadCallback(FanxianApplyActivity activity, final String imageUrl, final int slotType) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.slotType = slotType;
    }

    @Override
    public void onDrawableLoaded(Drawable d, String tag) {
        // A result whose tag no longer matches the view's current tag is dropped, so a late load
        // cannot overwrite a newer image.
        if (!tag.equals(activity.payrollView.getTag())) {
            return;
        }

        if (d != null) {
            activity.payrollView.setImageDrawable(d);
            activity.payrollPhoto = activity.createPhoto(imageUrl);
            if (slotType == 6) {
                activity.payrollLockView.setVisibility(View.VISIBLE);
            } else {
                activity.payrollDeleteView.setVisibility(View.VISIBLE);
            }
            if (activity.formWatcher != null) {
                activity.formWatcher.validate(activity.payrollView);
            }
        }
    }
}
