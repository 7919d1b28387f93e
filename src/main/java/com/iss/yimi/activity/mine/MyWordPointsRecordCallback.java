/*
 * On completion, posts the ScoreRecordRequest to the activity's handler as message 10001 carrying
 * the request as obj, leaving the processing to the handler; when the request is null no message
 * is sent.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.ScoreRecordRequest;
import com.iss.yimi.response.BaseOperate;

class MyWordPointsRecordCallback implements BaseOperate.OperateCallback {
    final MyWordPointsOrMoneyActivity activity;
    final ScoreRecordRequest request;

    MyWordPointsRecordCallback(MyWordPointsOrMoneyActivity activity, ScoreRecordRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        if (this.request != null) {
            activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10001, request));
        }
    }
}
