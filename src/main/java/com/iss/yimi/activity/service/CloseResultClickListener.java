/*
 * Click handler that closes LotteryGetActivity; setResult has to run before finish for the result
 * to be delivered.
 */
package com.iss.yimi.activity.service;

import android.app.Activity;
import android.view.View;

class CloseResultClickListener implements
		android.view.View.OnClickListener {
	final LotteryGetActivity activity;
	CloseResultClickListener(LotteryGetActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// The caller sees success when this closes.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
