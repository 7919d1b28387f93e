/*
 * Completion callback for the money request. A non-null request is posted to the money exchange
 * handler as message 10002, which keeps it apart from the coupon list's 10000; null is ignored.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.MoneyRequest;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class MoneyExchangeResultCallback implements OperateCallback {
    final MoneyRequest item;
    final MoneyExchangeActivity activity;

    MoneyExchangeResultCallback(MoneyExchangeActivity activity, MoneyRequest item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void doingCallBack() {
        if (item != null) {
            this.activity.getHandler().sendMessage(
                    this.activity.getHandler().obtainMessage(
                            10002, this.item));
        }
    }

}
