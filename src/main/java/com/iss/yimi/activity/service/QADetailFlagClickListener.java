/*
 * Sets the static MicunListAdapter.isEnabled flag to false on click. Being static, the change is
 * seen by every user of that adapter class.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

class QADetailFlagClickListener implements View.OnClickListener {

	private final QADetailActivity activity;

	QADetailFlagClickListener(QADetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MicunListAdapter.isEnabled = false;
	}
}
