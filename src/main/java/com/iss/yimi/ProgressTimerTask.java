/*
 * Timer task that, on each tick, posts a ProgressUpdater to the update activity's UI thread,
 * because views may only be changed there.
 */
package com.iss.yimi;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final UpdateActivity activity;
    final Timer timer;

    ProgressTimerTask(UpdateActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ProgressUpdater(this));
    }
}
