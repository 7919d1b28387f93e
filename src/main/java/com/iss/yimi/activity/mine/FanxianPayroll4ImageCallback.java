/*
 * Handles the asynchronous load of the fourth payroll image for FanxianApplyActivity. A drawable
 * whose URL still equals the view's tag is shown and recorded as payroll4Photo, then the lock or
 * delete icon appears and the form watcher revalidates.
 */
package com.iss.yimi.activity.mine;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.iss.yimi.util.AsyncImageLoader;

class FanxianPayroll4ImageCallback implements AsyncImageLoader.DrawableLoadListener {
 final FanxianApplyActivity activity;
 final String imageUrl;
 final int type;

 FanxianPayroll4ImageCallback(FanxianApplyActivity activity, String imageUrl, int type) {
     this.activity = activity;
     this.imageUrl = imageUrl;
     this.type = type;
 }

 @Override
 public void onDrawableLoaded(Drawable drawable, String imageUrl) {
     // Results for a URL that no longer matches the view's tag are ignored, and so are null
     // drawables.
     if (imageUrl.equals(this.activity.payroll4View.getTag())) {
         if (drawable != null) {
             this.activity.payroll4View.setImageDrawable(drawable);
             this.activity.payroll4Photo = activity.createPhoto(this.imageUrl);
             // Type 6 reveals the lock icon, and any other type reveals the delete icon.
             if (type == 6) {
                 activity.payroll4LockView.setVisibility(View.VISIBLE);
             } else {
                 activity.payroll4DeleteView.setVisibility(View.VISIBLE);
             }
             if (activity.formWatcher != null) {
                 activity.formWatcher.validate(activity.payroll4View);
             }
         }
     }
 }
}
