/*
 * When the result status operation finishes, posts it to the result activity's handler as message
 * 10000, with the operation as obj and no null check.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.ResultStatusOperate;
import com.iss.yimi.response.BaseOperate;

class WalletCashResultCallback implements BaseOperate.OperateCallback {
    final WalletCashResultActivity activity;
    final ResultStatusOperate resultStatus;

    WalletCashResultCallback(WalletCashResultActivity activity, ResultStatusOperate resultStatus) {
        this.activity = activity;
        this.resultStatus = resultStatus;
    }

    @Override
    public void doingCallBack() {
        activity.getHandler().sendMessage(
                activity.getHandler().obtainMessage(10000, resultStatus));
    }
}
