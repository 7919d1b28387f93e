package com.iss.yimi.activity.service;

import android.view.View;

/**
 * Click handler holding the BlockUserClickListener it serves.
 */
class HostClickListener implements View.OnClickListener {
	final BlockUserClickListener host;

	HostClickListener(BlockUserClickListener hostHanlder) {
		this.host = hostHanlder;
	}

	@Override
	public void onClick(View v) {

	}
}
