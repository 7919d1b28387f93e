/*
 * Callback run when version data arrives. It posts that data, even if null, as message 1000 to the
 * main activity's handler, which deals with it on the main thread.
 */
package com.iss.yimi;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.VersionOperate;

class MainMessageCallback implements BaseOperate.OperateCallback {
    final MainActivity activity;
    final VersionOperate data;

    MainMessageCallback(MainActivity owner, VersionOperate data) {
        this.activity = owner;
        this.data = data;
    }

    @Override
    public void doingCallBack() {
        activity.mHandler.sendMessage(activity.mHandler.obtainMessage(1000, data));
    }
}
