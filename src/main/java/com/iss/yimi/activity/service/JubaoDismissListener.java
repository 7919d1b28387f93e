/*
 * Ends the report screen when its dialog is dismissed. It sets RESULT_OK before finish so that the
 * result is in place when the activity closes.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;

import com.pelvano.common.BasicActivity;

class JubaoDismissListener implements DialogInterface.OnDismissListener {

	private final MicunJubaoActivity activity;

	JubaoDismissListener(MicunJubaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setResult(BasicActivity.RESULT_OK);
		activity.finish();
	}
}
