/*
 * Holds a score request until an operation calls back, then hands it to the activity's handler as
 * a message, so the handler decides what the request triggers.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.service.request.ScoreRequest;
import com.iss.yimi.response.BaseOperate;

class ScoreExchangeSubmitCallback implements BaseOperate.OperateCallback {
    ScoreExchangeSubmitCallback(ScoreExchangeActivity activity, ScoreRequest request){
        this.activity = activity;
        this.item = request;
    }
    @Override
    public void doingCallBack() {
        // A null request sends nothing. Otherwise message 10001 carries the request to the
        // activity's handler.
        if (item != null) {
            activity.getHandler().sendMessage(activity.getHandler()
                    .obtainMessage(10001, item));
        }
    }

    final ScoreExchangeActivity activity;

    /**
     * May be null. Captured once and sent as the message object.
     */
    final ScoreRequest item;
}
