/*
 * Passes every message this Handler receives straight to the fragment's handleMessage, on the
 * looper of the thread that created the handler.
 */
package com.pelvano.common;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
	final BaseFragment fragment;

	FragmentHandler(final BaseFragment basefragment) {
        fragment = basefragment;
    }

    @Override
    public void handleMessage(Message message) {
        fragment.handleMessage(message);
    }
}
