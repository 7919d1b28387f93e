/*
 * Posts the stored PraiseRequest to the activity's Handler as message 10001 when the operation
 * callback fires.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.PraiseRequest;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class LongArticleMessageCallback implements OperateCallback {

    final LongArticleDetailActivity activity;
    final PraiseRequest message;

    LongArticleMessageCallback(LongArticleDetailActivity activity, PraiseRequest message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void doingCallBack() {
        // With a null request, nothing is posted.
        if (this.message != null) {
            this.activity.getHandler().sendMessage(
                    this.activity.getHandler().obtainMessage(10001, this.message));
        }
    }

}
