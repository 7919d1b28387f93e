/*
 * After a talk operation in MicunTalkDetailActivity, posts message 10004 with the talk when the
 * CheckRequest succeeded. Otherwise it posts message 10003 with the request, including when the
 * request is null.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.CheckRequest;
import com.iss.yimi.response.BaseOperate;

/**
 * 说说操作回调
 */
class TalkDetailCallback implements BaseOperate.OperateCallback {
    final CheckRequest request;
    final TalkItem talk;
    final MicunTalkDetailActivity activity;

    TalkDetailCallback(MicunTalkDetailActivity activity, CheckRequest request, TalkItem talk) {
        this.activity = activity;
        this.request = request;
        this.talk = talk;
    }

    @Override
    public void doingCallBack() {
        if (request != null && request.isSuccess()) {
            activity.getHandler().sendMessage(
                    activity.getHandler().obtainMessage(
                            10004,
                            talk));
        } else {
            // The failure message carries the request, which may be null, so the handler has to
            // allow for that.
            activity.getHandler().sendMessage(
                    activity.getHandler().obtainMessage(10003, request));
        }

    }
}
