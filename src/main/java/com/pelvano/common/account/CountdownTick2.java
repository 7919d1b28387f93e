package com.pelvano.common.account;

import com.iss.yimi.R;

class CountdownTick2 implements Runnable {

	final CountdownScheduleTask owner;
	
	CountdownTick2 (CountdownScheduleTask param){
		owner = param;
	}
	/**
	 * Runs on the UI thread once per second. The count is decremented first, then shown, so a
	 * start of 60 first displays 59.
	 */
	public void run() {
		owner.owner.activity.countdown--;
		owner.owner.activity.sendWaiting
				.setText(owner.owner.activity.getString(R.string.login_send_watting,
						owner.owner.activity.countdown
								+ "秒后重新发送"));

		// At -1 the timer is cancelled, the label is hidden (8 is GONE) and the code button
		// returns (0 is VISIBLE).
		if (owner.owner.activity.countdown < 0) {
			if (owner.owner.activity.codeTimer != null) {
				owner.owner.activity.codeTimer.cancel();
				owner.owner.activity.codeTimer = null;
			}
			owner.owner.activity.sendWaiting
					.setVisibility(8);
			owner.owner.activity.verificationCodeGet
					.setVisibility(0);

		}
	}

}
