package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.PagedJsonRequest;
import com.iss.yimi.response.BaseOperate;

class MoneyExchangeRecordCallback implements BaseOperate.OperateCallback {
    final MoneyExchangeRecordActivity activity;
    final PagedJsonRequest request;

    MoneyExchangeRecordCallback(MoneyExchangeRecordActivity activity, PagedJsonRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        // A null request posts nothing; otherwise message MSG_RECORDS carries the request to the
        // activity's handler.
        if (request != null) {
            activity.getHandler().sendMessage(
                    activity.getHandler().obtainMessage(activity.MSG_RECORDS, request));
        }
    }
}
