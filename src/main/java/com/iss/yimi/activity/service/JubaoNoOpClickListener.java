/*
 * Accepts clicks on the report screen and does nothing with them; the stored activity is not read.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class JubaoNoOpClickListener implements View.OnClickListener {

	private final MicunJubaoActivity activity;

	JubaoNoOpClickListener(MicunJubaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
