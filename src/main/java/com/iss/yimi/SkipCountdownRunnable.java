/*
 * One countdown tick on the UI thread. While videoTimer is set, it lowers countdown and shows it;
 * at zero it marks launch ready, reports the ad with totalDuration, calls checkFinishSplash and
 * cancels the timer.
 */
package com.iss.yimi;

class SkipCountdownRunnable implements Runnable {
    SkipCountdownRunnable(SkipCountdownTask skipCountdownTask) {
        this.task = skipCountdownTask;
    }

    final SkipCountdownTask task;

    @Override
    public void run() {
        // Ticks already queued after the timer was cleared do nothing.
        if (task.activity.videoTimer != null) {
            task.activity.countdown--;
            task.activity.waitDurationView.setText(task.activity.getString(R.string.jump_over_time, "" + task.activity.countdown));

            if (task.activity.countdown <= 0) {
                IndexActivity.launchReady = true;
                IndexActivity.handleAdAction(task.activity, task.activity.adPid, "0", "0", task.activity.totalDuration);
                task.activity.checkFinishSplash();

                if (task.activity.videoTimer != null) {
                    task.activity.videoTimer.cancel();
                    task.activity.videoTimer = null;
                }
            }
        }
    }
}
