/*
 * Each message it handles scrolls the AutoScrollTask's list view by 2 pixels with zero duration.
 * The message content is ignored.
 */
package com.iss.yimi.activity.service;

import android.os.Handler;
import android.os.Message;

class LotteryScrollHandler extends Handler {

    final LotteryDetailActivityV7.AutoScrollTask scroller;

    LotteryScrollHandler(LotteryDetailActivityV7.AutoScrollTask scroller) {
        this.scroller = scroller;
    }

    @Override
    public void handleMessage(Message msg) {
        final int SCROLLTIME = 2;
        scroller.listView.smoothScrollBy(SCROLLTIME, 0);
    }

}
