/*
 * Runs on the Timer thread and hands the padding update to the UI thread, because that update
 * changes views.
 */
package com.iss.yimi.activity.service;

import java.util.TimerTask;

class MicunPubTimerTask extends TimerTask {

    final MicunPubActivity activity;

    MicunPubTimerTask(MicunPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new ShowTopicPaddingRunnable(this));
    }
}
