/*
 * When a coupon detail request finishes, posts it to the MoneyExchangeActivity handler as message
 * 10001. The activity is reached through the click listener that started the request.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.NoDataRequest;
import com.iss.yimi.response.BaseOperate;

class MoneyExchangeDetailCallback implements BaseOperate.OperateCallback {
    final MoneyExchangeDetailClickListener parent;
    final NoDataRequest detail;

    MoneyExchangeDetailCallback(MoneyExchangeDetailClickListener parent, NoDataRequest detail) {
        this.parent = parent;
        this.detail = detail;
    }

    @Override
    public void doingCallBack() {
        // A null request posts nothing.
        if (detail != null) {
            parent.activity.getHandler().sendMessage(
                    parent.activity.getHandler().obtainMessage(10001, detail));
        }
    }
}
