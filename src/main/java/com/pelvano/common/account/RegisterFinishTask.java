/*
 * Delayed completion for LoginHandler: when its timer fires, it sets RESULT_OK on the login
 * activity and finishes it.
 */
package com.pelvano.common.account;

import com.pelvano.common.BasicActivity;

import java.util.TimerTask;

class RegisterFinishTask extends TimerTask {

	final LoginHandler owner;

	RegisterFinishTask(LoginHandler loginHandler) {
		super();
		this.owner = loginHandler;
	}

	public void run() {
		this.owner.activity.setResult(BasicActivity.RESULT_OK);
		this.owner.activity.finish();
	}
}
