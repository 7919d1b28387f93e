/*
 * Callback run when work config data arrives. It posts the data as message 9003 to the main
 * activity's handler, and does nothing when the data is null.
 */
package com.iss.yimi;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.WorkConfigOperate;

class MainDataCallback implements BaseOperate.OperateCallback {
    final MainActivity activity;
    final WorkConfigOperate data;

    MainDataCallback(MainActivity owner, WorkConfigOperate data) {
        this.activity = owner;
        this.data = data;
    }

    @Override
    public void doingCallBack() {
        if (data != null) {
            // Passing data as the message object lets the handler read it on the main thread.
            activity.mHandler.sendMessage(activity.mHandler.obtainMessage(9003, data));
        }
    }
}
