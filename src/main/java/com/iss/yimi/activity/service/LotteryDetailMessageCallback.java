/*
 * Operation callback that posts a finished share-info request to the lottery activity's handler as
 * message 10000, with the request as its object. A null request is dropped, so the handler never
 * receives a null object for this message.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.activity.service.request.ShareInfoRequest;

class LotteryDetailMessageCallback implements BaseOperate.OperateCallback {
    final LotteryDetailActivityV7 lotteryActivity;
    final ShareInfoRequest payload;

    LotteryDetailMessageCallback(LotteryDetailActivityV7 activity, ShareInfoRequest request) {
        lotteryActivity = activity;
        payload = request;
    }

    public void doingCallBack() {
        if (payload == null) {
            return;
        } else {
            lotteryActivity.getHandler().sendMessage(
                lotteryActivity.getHandler().obtainMessage(10000, payload));
            return;
        }
    }
}
