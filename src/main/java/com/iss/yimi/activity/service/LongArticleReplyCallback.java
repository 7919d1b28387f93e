/*
 * Posts the stored AckRequest to the activity's Handler as message 10002 once the operation
 * callback fires. A null request posts nothing.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.AckRequest;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class LongArticleReplyCallback implements OperateCallback {

    final LongArticleDetailActivity activity;
    final AckRequest message;

    LongArticleReplyCallback(LongArticleDetailActivity activity, AckRequest message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void doingCallBack() {
        if (this.message != null) {
            this.activity.getHandler().sendMessage(
                    this.activity.getHandler().obtainMessage(10002, this.message));
        }
    }

}
