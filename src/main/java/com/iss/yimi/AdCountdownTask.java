/*
 * Timer tick that hands each countdown update to IndexActivity's UI thread through
 * AdCountdownRunnable.
 */
package com.iss.yimi;

import java.util.TimerTask;

class AdCountdownTask extends TimerTask {
    final IndexActivity activity;

    AdCountdownTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AdCountdownRunnable(this));
    }
}
