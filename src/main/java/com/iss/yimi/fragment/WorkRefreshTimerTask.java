/*
 * Timer task that sends empty message 10000 to the work fragment's handler on each run, moving the
 * work off the timer thread.
 */
package com.iss.yimi.fragment;

import java.util.TimerTask;

class WorkRefreshTimerTask extends TimerTask {
    final WorkFragmentV4 fragment;

    WorkRefreshTimerTask(WorkFragmentV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.getHandler().sendEmptyMessage(10000);
    }
}
