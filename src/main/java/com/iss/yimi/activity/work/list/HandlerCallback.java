/*
 * Links BaseOperate's completion callback to an Android Handler. doingCallBack sends a message
 * with the stored what code and the CashbackListRequest as obj, so the handler reads the parsed
 * results from that object.
 */
package com.iss.yimi.activity.work.list;

import android.os.Handler;

import com.iss.yimi.response.BaseOperate;

class HandlerCallback implements BaseOperate.OperateCallback {

    final Handler handler;
    final int messageWhat;
    final CashbackListRequest request;

    HandlerCallback(CashbackListRequest request, Handler handler, int messageWhat) {
        this.request = request;
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void doingCallBack() {
        handler.sendMessage(handler.obtainMessage(messageWhat, request));
    }
}
