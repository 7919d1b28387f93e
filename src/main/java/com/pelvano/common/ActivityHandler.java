/*
 * Passes every message this Handler receives straight to the activity's handleMessage, on the
 * looper of the thread that created the handler.
 */
package com.pelvano.common;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
	final BasicActivity activity;

	ActivityHandler(final BasicActivity basicactivity) {
        activity = basicactivity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.handleMessage(message);
    }
}
