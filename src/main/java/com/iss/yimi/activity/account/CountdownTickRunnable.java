/*
 * Runs one UI-thread tick of the resend countdown. It decrements the activity's countdownSeconds
 * and shows the remaining seconds on getVerifyText. Once the count drops below 0, it cancels the
 * timer, shows the retry text and makes the control clickable again.
 */
package com.iss.yimi.activity.account;

import com.iss.yimi.R;

class CountdownTickRunnable implements Runnable {
    final CountdownTimerTask task;

    CountdownTickRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    public void run() {
        this.task.activity.activity.countdownSeconds -= 1;
        this.task.activity.activity.getVerifyText.setText(this.task.activity.activity.getString(R.string
                .login_send_watting, new Object[] { this.task.activity.activity.countdownSeconds + "秒后重新发送" }));
        // Starting from 60, the 61st tick reaches -1, sets the "-1" text, and then overwrites it
        // with the retry message in the same run.
        if (this.task.activity.activity.countdownSeconds < 0) {
            if (this.task.activity.activity.timer != null) {
                this.task.activity.activity.timer.cancel();
                this.task.activity.activity.timer = null;
            }
            this.task.activity.activity.getVerifyText.setText(this.task.activity.activity.getResources().getString(R
                    .string.v3_verifi_code_retry_msg));
            this.task.activity.activity.getVerifyText.setClickable(true);
        }
    }
}
