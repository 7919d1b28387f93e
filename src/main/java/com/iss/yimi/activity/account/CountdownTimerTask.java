/*
 * Timer task that runs on the Timer's background thread and posts a CountdownTickRunnable to the
 * UI thread, since views may only be changed there.
 */
package com.iss.yimi.activity.account;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final SendCodeCallback activity;

    CountdownTimerTask(SendCodeCallback activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.activity.runOnUiThread(new CountdownTickRunnable(this));
    }
}
