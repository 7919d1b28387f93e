/*
 * Runs on the Timer thread and posts message 20100 to the fragment's handler, where handleMessage
 * retries the page request.
 */
package com.iss.yimi.activity.work.fragment;

import java.util.TimerTask;

class PageLoadTask extends TimerTask {
    final HotWordFragment fragment;

    PageLoadTask(HotWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getHandler().sendEmptyMessage(20100);
    }

}
