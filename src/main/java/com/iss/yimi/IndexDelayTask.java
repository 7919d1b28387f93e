/*
 * Timer task that initialises the SDKs, keeps the splash up until at least two seconds have passed
 * since startTime, and then tries to finish the splash.
 */
package com.iss.yimi;

import java.util.TimerTask;

class IndexDelayTask extends TimerTask {
    final IndexActivity activity;

    IndexDelayTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initSdks();

        long current = System.currentTimeMillis();
        long elapsed = current - activity.startTime;
        // For example, if init ends 500 ms after start, the task sleeps 1500 ms; at 2000 ms or
        // later it does not sleep.
        if (elapsed < 2000) {
            try {
                Thread.sleep(2000 - elapsed);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // checkFinishSplash runs here only while the timer is still set. The video completion
        // listener also cancels and clears this timer.
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
            activity.checkFinishSplash();
        }
    }
}
