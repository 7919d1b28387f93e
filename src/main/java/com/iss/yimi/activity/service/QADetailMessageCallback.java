package com.iss.yimi.activity.service;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.activity.service.request.CommentListRequest2;

class QADetailMessageCallback implements BaseOperate.OperateCallback {
    final QADetailActivity detailActivity;
    final CommentListRequest2 payload;

    QADetailMessageCallback(QADetailActivity activity, CommentListRequest2 request) {
        detailActivity = activity;
        payload = request;
    }

    public void doingCallBack() {
        // A null request posts nothing. Otherwise the request is posted to the handler as the
        // object of message MSG_LOAD_COMMENTS.
        if (payload == null) {
            return;
        } else {
            detailActivity.getHandler().sendMessage(
                detailActivity.getHandler().obtainMessage(QADetailActivity.MSG_LOAD_COMMENTS, payload));
            return;
        }
    }
}
