/*
 * Runs when the recommended cities have been fetched, and posts message 10000, which
 * SelectLocationActivity.handleMessage treats as a request to rebuild its recommended-area header.
 */
package com.iss.yimi.activity.work;

import com.iss.yimi.response.BaseOperate;

class RefreshCallback implements BaseOperate.OperateCallback {
    final SelectLocationActivity activity;

    RefreshCallback(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doingCallBack() {
        activity.getHandler().sendEmptyMessage(10000);
    }
}
