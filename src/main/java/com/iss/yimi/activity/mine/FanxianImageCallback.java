/*
 * Applies a loaded image to the second payroll slot of FanxianApplyActivity, but only when the
 * loaded id still matches payroll2View's tag and the drawable is not null. It then records the
 * photo through createPhoto and shows the lock view for image type 6, or the delete view for any
 * other type. Last, it re-runs form validation for payroll2View when a watcher exists.
 */
package com.iss.yimi.activity.mine;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.iss.yimi.util.AsyncImageLoader;

class FanxianImageCallback implements AsyncImageLoader.DrawableLoadListener {
	final FanxianApplyActivity activity;
	final String imageUrl;
	final int imageType;

	FanxianImageCallback(FanxianApplyActivity activity, String imageUrl, int imageType) {
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.imageType = imageType;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String id) {
		ImageView view = activity.payroll2View;
		if (id.equals(view.getTag()) && drawable != null) {
			view.setImageDrawable(drawable);
			activity.payroll2Photo = activity.createPhoto(imageUrl);
			if (imageType != 6) {
				activity.payroll2DeleteView.setVisibility(View.VISIBLE);
			} else {
				activity.payroll2LockView.setVisibility(View.VISIBLE);
			}
			if (activity.formWatcher != null)
				activity.formWatcher.validate(activity.payroll2View);
		}
	}

}
