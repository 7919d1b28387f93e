/*
 * Runs on the UI thread once per timer tick. It takes one second off the activity's countdown and
 * shows the remaining seconds. Once the count drops below zero, it cancels and clears the shared
 * timer and swaps the waiting label back to the get-code control.
 */
package com.pelvano.common.account;

import android.view.View;

import com.iss.yimi.R;

class CountdownRunnable implements Runnable {
	final RegisterCountdownTask task;

	CountdownRunnable(RegisterCountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.activity.countdown--;
		task.callback.activity.sendWaiting.setText(task.callback.activity.getString(R.string.login_send_watting,
				task.callback.activity.countdown + "秒后重新发送"));
		// The check comes after the label update, so the tick that takes the count from 0 to -1
		// sets the text to -1 and hides it in the same pass.
		if (task.callback.activity.countdown < 0) {
			if (task.callback.activity.codeTimer != null) {
				task.callback.activity.codeTimer.cancel();
				task.callback.activity.codeTimer = null;
			}
			task.callback.activity.sendWaiting.setVisibility(View.GONE);
			task.callback.activity.verificationCodeGet.setVisibility(View.VISIBLE);
		}
	}

}
