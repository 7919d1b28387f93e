/*
 * Operation callback bound to the main activity; its doingCallBack body performs no action.
 */
package com.iss.yimi;

import com.iss.yimi.response.BaseOperate;

class MainCallback implements BaseOperate.OperateCallback {
    final MainActivity activity;

    MainCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void doingCallBack() {

    }
}
