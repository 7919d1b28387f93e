/*
 * Handler that passes every message it receives to the owning base activity's handleMessage, so
 * the message logic lives in that activity.
 */
package com.iss.yimi;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    final BaseFragmentActivity activity;

    ActivityHandler(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
