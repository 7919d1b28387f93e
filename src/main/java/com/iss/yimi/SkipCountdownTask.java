/*
 * Each timer firing posts a SkipCountdownRunnable to the activity's UI thread, since views may
 * only change there.
 */
package com.iss.yimi;

import java.util.TimerTask;

class SkipCountdownTask extends TimerTask {
    final IndexActivity activity;

    SkipCountdownTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SkipCountdownRunnable(this));
    }
}
