/*
 * Operate callback that passes a finished RecordListRequest to the ApplyWorkDetailActivity handler
 * as message 10000, with the request as the message's obj.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.work.list.RecordListRequest;
import com.iss.yimi.response.BaseOperate;

class ApplyWorkDetailCallback implements BaseOperate.OperateCallback {
    final ApplyWorkDetailActivity activity;
    final RecordListRequest workCallback;

    ApplyWorkDetailCallback(ApplyWorkDetailActivity activity, RecordListRequest workCallback) {
        this.activity = activity;
        this.workCallback = workCallback;
    }

    @Override
    public void doingCallBack() {
        // A null request posts no message, so the handler never gets code 10000 with a null obj
        // from here.
        if (workCallback != null) {
            activity.getHandler().sendMessage(
                    activity.getHandler().obtainMessage(10000, workCallback));
        }
    }
}
