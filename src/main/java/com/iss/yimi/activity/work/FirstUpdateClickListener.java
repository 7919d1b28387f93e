/*
 * Opens FirstUpdateBaseInfoActivity for a result with request code 20002 and no extras, so the
 * returned result can be told apart.
 */
package com.iss.yimi.activity.work;

import android.view.View;

import com.iss.yimi.activity.account.FirstUpdateBaseInfoActivity;

class FirstUpdateClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	FirstUpdateClickListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivityForResult(FirstUpdateBaseInfoActivity.class, null, 20002);
	}
}
