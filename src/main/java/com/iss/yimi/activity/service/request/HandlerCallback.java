/*
 * Adapts an OperateCallback to an Android Handler: doingCallBack posts a Message carrying the
 * caller's what code and the HandlerRequest itself as obj, so the handler can read the request.
 */
package com.iss.yimi.activity.service.request;

import android.os.Handler;

import com.iss.yimi.response.BaseOperate.OperateCallback;

class HandlerCallback implements OperateCallback {

    final Handler handler;
    final int what;

    HandlerCallback(final HandlerRequest request, final Handler handler, final int what) {
        this.request = request;
        this.handler = handler;
        this.what = what;
    }

    final HandlerRequest request;

    @Override
    public void doingCallBack() {
        handler.sendMessage(handler.obtainMessage(this.what, request));
    }

}
