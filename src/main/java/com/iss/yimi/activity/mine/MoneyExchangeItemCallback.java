/*
 * Completion callback for the coupon list request on the money exchange screen. A non-null request
 * is posted to the activity's handler as message 10000 for handling there; a null one is dropped.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.CouponListRequest;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class MoneyExchangeItemCallback implements OperateCallback {
    final CouponListRequest item;
    final MoneyExchangeActivity activity;

    MoneyExchangeItemCallback(MoneyExchangeActivity activity, CouponListRequest item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void doingCallBack() {
        if (item != null) {
            this.activity.getHandler().sendMessage(
                    this.activity.getHandler().obtainMessage(
                            10000, this.item));
        }
    }

}
