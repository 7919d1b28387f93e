/*
 * Operation callback that posts a talk-list request to the QA activity's handler as message 10200.
 * There is no null check, so a null request is posted as the message object.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.activity.service.request.PlazaTalkListRequest;

class QABlueDataCallback implements BaseOperate.OperateCallback {
    final QABlueActivity qaBlueActivity;
    final PlazaTalkListRequest payload;

    QABlueDataCallback(QABlueActivity activity, PlazaTalkListRequest request) {
        qaBlueActivity = activity;
        payload = request;
    }

    public void doingCallBack() {
        qaBlueActivity.getHandler().sendMessage(
            qaBlueActivity.getHandler().obtainMessage(10200, payload));
    }
}
