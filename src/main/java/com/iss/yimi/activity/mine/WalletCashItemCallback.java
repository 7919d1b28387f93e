/*
 * Completion callback for the WeChat amount operation on the cash screen. It posts message 10000
 * with the operation to the activity's handler without a null check.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.WechatAmountOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class WalletCashItemCallback implements OperateCallback {
    final WechatAmountOperate item;
    final WalletCashActivity activity;

    WalletCashItemCallback(WalletCashActivity activity, WechatAmountOperate item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void doingCallBack() {
        this.activity.getHandler().sendMessage(
                this.activity.getHandler().obtainMessage(
                        10000, this.item));
    }

}
