package com.iss.yimi;

import java.util.TimerTask;

class SkipCountdownTask extends TimerTask {
    final IndexActivity activity;

    SkipCountdownTask(IndexActivity argumentActivity) {
        this.activity = argumentActivity;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's background thread, so the view update is posted to the UI
        // thread.
        activity.runOnUiThread(new SkipCountdownRunnable(this));
    }
}
