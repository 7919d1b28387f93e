/*
 * Completion callback for a check request on a talk item: success posts message 10004 carrying the
 * item, and anything else, including a null request, posts 10003 carrying the request.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.CheckRequest;
import com.iss.yimi.response.BaseOperate;

class SimpleResultCallback implements BaseOperate.OperateCallback {
    final MicunListAdapter adapter;
    final CheckRequest request;
    final TalkItem item;

    SimpleResultCallback(MicunListAdapter adapter, CheckRequest request, TalkItem item) {
        this.adapter = adapter;
        this.request = request;
        this.item = item;
    }

    @Override
    public void doingCallBack() {
        if (request != null && request.isSuccess()) {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(10004, item));
        } else {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(10003, request));
        }
    }
}
