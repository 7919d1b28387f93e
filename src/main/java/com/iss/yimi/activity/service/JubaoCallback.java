/*
 * When the report operation finishes, posts the DefaultRequest to the MicunJubaoActivity handler
 * as message 10000. With a null request nothing is sent, so the activity hears nothing.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.DefaultRequest;
import com.iss.yimi.response.BaseOperate;

/**
 * 举报请求回调
 */
class JubaoCallback implements BaseOperate.OperateCallback {
    final DefaultRequest item;
    final MicunJubaoActivity activity;

    JubaoCallback(MicunJubaoActivity activity, DefaultRequest item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void doingCallBack() {
        if (item != null) {
            activity.getHandler().sendMessage(
                    activity.getHandler().obtainMessage(
                            10000,
                            item));
        }

    }
}
