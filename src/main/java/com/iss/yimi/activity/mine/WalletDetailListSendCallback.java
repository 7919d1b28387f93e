/*
 * Runs when a wallet detail list request finishes and sends the request to the activity's handler
 * as message 10000 for processing there.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class WalletDetailListSendCallback implements BaseOperate.OperateCallback {

    final WalletDetailListActivity activity;
    final BaseOperate request;

    WalletDetailListSendCallback(WalletDetailListActivity activity, BaseOperate request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10000, request));
    }
}
