/*
 * Closes the report screen once its success dialog goes away, reporting success to the screen that
 * opened it.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;

import com.pelvano.common.BasicActivity;

class ReportDismissListener implements DialogInterface.OnDismissListener {


	final ReportResponseHandler owner;

	ReportDismissListener(ReportResponseHandler handler) {
		owner = handler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The result is set before finish so the opening activity receives RESULT_OK.
		owner.activity.setResult(BasicActivity.RESULT_OK);
		owner.activity.finish();
	}
}
