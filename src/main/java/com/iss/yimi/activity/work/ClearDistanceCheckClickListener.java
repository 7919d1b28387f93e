/*
 * Turns off the distance check and calls submitRequest directly rather than checkAndSubmit, which
 * the age and education listeners use.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class ClearDistanceCheckClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	ClearDistanceCheckClickListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.checkDistance = false;
		this.activity.submitRequest();
	}
}
