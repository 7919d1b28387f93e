/*
 * Completion callback for a wallet apply operation. It posts message 10000 with the operation to
 * the activity's handler even when the operation is null.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class WalletApplyTaskCallback implements OperateCallback {
    final WalletApplyActivity activity;
    final BaseOperate task;

    WalletApplyTaskCallback(WalletApplyActivity activity, BaseOperate task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void doingCallBack() {
        this.activity.getHandler().sendMessage(this.activity.getHandler().obtainMessage(
                10000, this.task));
    }
}
