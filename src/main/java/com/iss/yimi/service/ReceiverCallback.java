/*
 * Completion callback for the push feedback request; doingCallBack does nothing, so the request's
 * outcome is ignored.
 */
package com.iss.yimi.service;

import com.iss.yimi.response.BaseOperate;

/**
 * 自定义接收器回调
 */
class ReceiverCallback implements BaseOperate.OperateCallback {

    final MyReceiver receiver;

    ReceiverCallback(MyReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void doingCallBack() {
        return;
    }

}
