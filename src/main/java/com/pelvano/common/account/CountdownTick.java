/*
 * Performs one countdown step on the UI thread. It decrements the activity's seconds and shows the
 * remaining time. Once the count is below zero, it stops the timer and puts the code button back
 * in place of the waiting text.
 */
package com.pelvano.common.account;

import android.view.View;

import com.iss.yimi.R;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick (CountdownTask countdownTask) {
      this.task = countdownTask;
    }

    @Override
    public void run() {
      task.owner.activity.countdownSeconds--;
      task.owner.activity.sendWaitingView.setText(
        task.owner.activity.getString(R.string.login_send_watting,
        task.owner.activity.countdownSeconds + "秒后重新发送"));
      // The text is set before this check. Starting from 60, the 60th tick shows 0 and the 61st
      // tick reaches -1 and ends the countdown.
      if (task.owner.activity.countdownSeconds < 0) {
        if (task.owner.activity.countdownTimer != null) {
          task.owner.activity.countdownTimer.cancel();
          task.owner.activity.countdownTimer = null;
        }
        task.owner.activity.sendWaitingView.setVisibility(View.GONE);
        task.owner.activity.verificationCodeButton.setVisibility(View.VISIBLE);
      }
    }
  }
