/*
 * Forwards each message from this Handler to the fragment's handleMessage, and prints and swallows
 * any NullPointerException so it does not escape the looper's dispatch.
 */
package com.iss.yimi.fragment;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {

    final BaseFragment fragment;

    FragmentHandler(BaseFragment mFragment) {
        this.fragment = mFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            fragment.handleMessage(msg);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
