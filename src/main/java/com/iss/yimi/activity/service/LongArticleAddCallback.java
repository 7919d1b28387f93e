/*
 * When an operation completes, posts the stored EventAckRequest to the detail activity's Handler
 * as message 10007, so the activity reacts on the Handler's thread.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.EventAckRequest;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class LongArticleAddCallback implements OperateCallback {

    final LongArticleDetailActivity activity;
    final EventAckRequest message;

    LongArticleAddCallback(LongArticleDetailActivity activity, EventAckRequest message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void doingCallBack() {
        // A null request posts nothing.
        if (this.message != null) {
            this.activity.getHandler().sendMessage(
                    this.activity.getHandler().obtainMessage(10007, this.message));
        }
    }

}
