/*
 * Runs when a wallet detail item request finishes and sends the request to the activity's handler
 * as message 2010 for processing there.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class WalletDetailItemSendCallback implements BaseOperate.OperateCallback {

    final WalletDetailItemProcessActivity activity;
    final BaseOperate request;

    WalletDetailItemSendCallback(WalletDetailItemProcessActivity activity, BaseOperate request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        activity.getHandler().sendMessage(activity.getHandler().obtainMessage(2010, request));
    }
}
