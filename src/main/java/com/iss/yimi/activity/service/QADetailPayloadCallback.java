package com.iss.yimi.activity.service;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.activity.service.request.TalkDetailRequest;

class QADetailPayloadCallback implements BaseOperate.OperateCallback {
    final QADetailActivity detailActivity;
    final TalkDetailRequest payload;

    QADetailPayloadCallback(QADetailActivity activity, TalkDetailRequest request) {
        detailActivity = activity;
        payload = request;
    }

    public void doingCallBack() {
        // A null request posts nothing. Otherwise the request is posted as the object of message
        // MSG_LOAD_DETAIL_RESULT.
        if (payload == null) {
            return;
        } else {
            detailActivity.getHandler().sendMessage(
                detailActivity.getHandler().obtainMessage(QADetailActivity.MSG_LOAD_DETAIL_RESULT, payload));
            return;
        }
    }
}
