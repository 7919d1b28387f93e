/*
 * Operation callback that posts the version payload to the index activity's handler as message
 * code 1000, so the result is handled on that handler's thread.
 */
package com.iss.yimi;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.VersionOperate;

class MessageCallback implements BaseOperate.OperateCallback {
    final IndexActivity activity;
    final VersionOperate payload;

    MessageCallback(IndexActivity activity, VersionOperate payload) {
        this.activity = activity;
        this.payload = payload;
    }

    @Override public void doingCallBack() {
        activity.mHandler.sendMessage(activity.mHandler.obtainMessage(1000, payload));
    }
}
