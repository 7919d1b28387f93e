/*
 * Click handler that returns the phone number held by a SendCodeCallback to that callback's
 * activity as a "mobile" result extra with RESULT_OK, then finishes the activity.
 */
package com.pelvano.common.account;

import android.content.Intent;
import android.view.View;

import com.pelvano.common.BasicActivity;

class ConfirmClickListener implements View.OnClickListener {

	final SendCodeCallback owner;
	
	ConfirmClickListener(SendCodeCallback callback){
		owner = callback;
	}
	public void onClick(View v) {
		Intent i = new Intent();
		i.putExtra("mobile", owner.phone);
		owner.activity.setResult(BasicActivity.RESULT_OK, i);
		owner.activity.finish();
	}
}
