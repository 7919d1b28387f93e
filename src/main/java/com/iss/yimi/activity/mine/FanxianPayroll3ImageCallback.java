/*
 * Receives the asynchronous load of the third payroll image for FanxianApplyActivity. If the
 * result still matches the view's tag, it shows the drawable, records the photo, reveals the lock
 * or delete icon, and revalidates the form.
 */
package com.iss.yimi.activity.mine;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.iss.yimi.util.AsyncImageLoader;

class FanxianPayroll3ImageCallback implements AsyncImageLoader.DrawableLoadListener {
    final FanxianApplyActivity activity;
    final String imageUrl;
    final int type;

    FanxianPayroll3ImageCallback(FanxianApplyActivity activity, String imageUrl, int type) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.type = type;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        // The tag comparison drops results for a URL the view no longer expects.
        if (imageUrl.equals(activity.payroll3View.getTag())) {
            if (drawable != null) {
                activity.payroll3View.setImageDrawable(drawable);
                // The photo is built from the URL given at construction, not the listener's
                // argument.
                activity.payroll3Photo = activity.createPhoto(this.imageUrl);
                // Type 6 shows the lock icon, and any other type shows the delete icon.
                if (type == 6) {
                    activity.payroll3LockView.setVisibility(View.VISIBLE);
                } else {
                    activity.payroll3DeleteView.setVisibility(View.VISIBLE);
                }
                if (activity.formWatcher != null) {
                    activity.formWatcher.validate(activity.payroll3View);
                }
            }
        }
    }
}
