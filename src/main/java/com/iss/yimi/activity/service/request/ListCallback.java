/*
 * Turns WorksRequest completion into a Handler message: doingCallBack sends the caller's what code
 * with the WorksRequest as obj, so the handler reads works and counts from it.
 */
package com.iss.yimi.activity.service.request;

import android.os.Handler;

import com.iss.yimi.response.BaseOperate.OperateCallback;

class ListCallback implements OperateCallback {

    final Handler handler;
    final int what;

    ListCallback(final WorksRequest request, final Handler handler, final int what) {
        this.request = request;
        this.handler = handler;
        this.what = what;
    }

    final WorksRequest request;

    @Override
    public void doingCallBack() {
        handler.sendMessage(handler.obtainMessage(this.what, request));
    }

}
