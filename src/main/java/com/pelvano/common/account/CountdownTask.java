/*
 * Runs on the countdown Timer's background thread and passes each tick to the UI thread as a
 * CountdownTick.
 */
package com.pelvano.common.account;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SendCodeResponse owner;

    CountdownTask (SendCodeResponse response) {
      this.owner = response;
    }

    @Override
    public void run() {
      this.owner.activity.runOnUiThread(new CountdownTick(this));
    }
  }
