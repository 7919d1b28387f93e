/*
 * Timer task that hands each background Timer tick to the activity's UI thread as a
 * CountdownRunnable.
 */
package com.pelvano.common.account;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
	final SendCodeCallback callback;

	RegisterCountdownTask(SendCodeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// The Timer calls run on its own thread, so the view changes are posted to the UI thread.
		callback.activity.runOnUiThread(new CountdownRunnable(this));
	}
}
