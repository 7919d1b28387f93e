/*
 * Timer task that hands each tick to the login activity's UI thread as a LoginCountdownTick,
 * because views may only be touched from that thread.
 */
package com.pelvano.common.account;

import java.util.TimerTask;

class CountdownScheduleTask extends TimerTask {

	final LoginSendCodeHandler owner;
	
	CountdownScheduleTask(LoginSendCodeHandler  handler) {
		super();
		owner = handler;
	}

	public void run() {
		owner.activity.runOnUiThread(new LoginCountdownTick(this));
	}
}
