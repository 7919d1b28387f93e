/*
 * Operation callback that posts a finished lottery-detail request to the activity's handler as the
 * object of message 20003, so the result is handled on the handler's thread. A null request posts
 * nothing.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.activity.service.request.LotteryRequest;

class LotteryDetailDataCallback implements BaseOperate.OperateCallback {
    final LotteryDetailActivityV7 lotteryActivity;
    final LotteryRequest payload;

    LotteryDetailDataCallback(LotteryDetailActivityV7 activity, LotteryRequest request) {
        lotteryActivity = activity;
        payload = request;
    }

    public void doingCallBack() {
        if (payload == null) {
            return;
        } else {
            lotteryActivity.getHandler().sendMessage(
                lotteryActivity.getHandler().obtainMessage(20003, payload));
            return;
        }
    }
}
