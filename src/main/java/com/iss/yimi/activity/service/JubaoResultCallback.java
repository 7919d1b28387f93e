/*
 * Follows the same pattern as the report callback but for an AltRequest, posted as message 10001
 * so the activity's handler can tell the two results apart. A null request sends nothing.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.AltRequest;
import com.iss.yimi.response.BaseOperate;

/**
 * 举报结果回调
 */
class JubaoResultCallback implements BaseOperate.OperateCallback {
    final AltRequest item;
    final MicunJubaoActivity activity;

    JubaoResultCallback(MicunJubaoActivity activity, AltRequest item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void doingCallBack() {
        if (item != null) {
            activity.getHandler().sendMessage(
                    activity.getHandler().obtainMessage(
                            10001,
                            item));
        }

    }
}
