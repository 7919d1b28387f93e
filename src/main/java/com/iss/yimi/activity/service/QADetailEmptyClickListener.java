/*
 * Keeps a Q&A detail activity reference and ignores clicks; onClick has no body.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class QADetailEmptyClickListener implements View.OnClickListener {

	private final QADetailActivity activity;

	QADetailEmptyClickListener(QADetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
