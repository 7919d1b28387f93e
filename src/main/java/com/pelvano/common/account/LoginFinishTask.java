/*
 * Delayed last step of LoginResponseHandler: it sets RESULT_OK on the login activity and finishes
 * it when the timer fires.
 */
package com.pelvano.common.account;

import com.pelvano.common.BasicActivity;

import java.util.TimerTask;

class LoginFinishTask extends TimerTask {

	final LoginResponseHandler owner;

	LoginFinishTask(LoginResponseHandler handler) {
		super();
		owner = handler;
	}

	public void run() {
		owner.activity.setResult(BasicActivity.RESULT_OK);
		owner.activity.finish();
	}
}
