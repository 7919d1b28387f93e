/*
 * Runs once after the detail window's first layout pass. It unregisters itself so later passes
 * skip this work, then starts tab height measurement from 0.
 */
package com.iss.yimi.activity.work;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final WorkDetailActivityV6 activity;

	LayoutReadyListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
		WorkDetailActivityV6.dispatchMeasureTabHeights(activity, 0);
	}
}
