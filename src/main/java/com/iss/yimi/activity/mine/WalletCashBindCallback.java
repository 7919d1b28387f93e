/*
 * Posts the finished bind request to the wallet cash activity's handler as message 10003, with the
 * request as obj, even when it is null.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.ActionOperate;
import com.iss.yimi.response.BaseOperate;

class WalletCashBindCallback implements BaseOperate.OperateCallback {
    final WalletCashAuthListener parent;
    final ActionOperate bindInfo;

    WalletCashBindCallback(WalletCashAuthListener parent, ActionOperate bindInfo) {
        this.parent = parent;
        this.bindInfo = bindInfo;
    }

    @Override
    public void doingCallBack() {
        parent.activity.getHandler().sendMessage(
                parent.activity.getHandler().obtainMessage(10003, bindInfo));
    }
}
