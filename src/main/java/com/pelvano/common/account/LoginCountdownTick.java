/*
 * Advances the verification-code countdown by one second on the UI thread. It decrements the
 * activity's shared countdown field, rewrites the waiting label and, below zero, restores the
 * send-code button.
 */
package com.pelvano.common.account;

import android.view.View;

import com.iss.yimi.R;

class LoginCountdownTick implements Runnable {

	final CountdownScheduleTask owner;
	
	LoginCountdownTick (CountdownScheduleTask task){
		owner = task;
	}
	public void run() {
		owner.owner.activity.countdown--;
		owner.owner.activity.sendWaiting
				.setText(owner.owner.activity.getString(R.string.login_send_watting,
						owner.owner.activity.countdown
								+ "秒后重新发送"));

		// At -1 the timer is cancelled, the label is hidden and the code button
		// returns.
		if (owner.owner.activity.countdown < 0) {
			// A tick already posted to the UI thread can still run after the timer was cancelled,
			// and then codeTimer is already null.
			if (owner.owner.activity.codeTimer != null) {
				owner.owner.activity.codeTimer.cancel();
				owner.owner.activity.codeTimer = null;
			}
			owner.owner.activity.sendWaiting
					.setVisibility(View.GONE);
			owner.owner.activity.verificationCodeGet
					.setVisibility(View.VISIBLE);

		}
	}

}
