/*
 * Runs when a wallet detail request finishes and sends the request to the activity's handler as
 * message 10000 to be handled there.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class WalletDetailSendCallback implements BaseOperate.OperateCallback {

    final WalletDetailActivity activity;
    final BaseOperate request;

    WalletDetailSendCallback(WalletDetailActivity activity, BaseOperate request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10000, request));
    }
}
