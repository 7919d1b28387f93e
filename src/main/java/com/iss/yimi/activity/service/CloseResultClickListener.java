package com.iss.yimi.activity.service;

import android.view.View;

class CloseResultClickListener implements
		android.view.View.OnClickListener {
	final LotteryGetActivity activity;
	CloseResultClickListener(LotteryGetActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// -1 is Activity.RESULT_OK, so the caller sees success when this closes.
		activity.setResult(-1);
		activity.finish();
	}

}
