package com.iss.yimi.activity.service;

import android.view.View;

/**
 * Click handler holding the ClickRequestHost it serves.
 */
class HostClickListener implements View.OnClickListener {
	final ClickRequestHost host;

	HostClickListener(ClickRequestHost hostHanlder) {
		this.host = hostHanlder;
	}

	@Override
	public void onClick(View v) {

	}
}
