/*
 * Forwards to the wrapped callback only when the UpdateOperate exists and reports success. A null
 * item, a failed operation or a null callback ends the chain silently.
 */
package com.iss.yimi.activity.account;

import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate;

class CallbackChainListener implements BaseOperate.OperateCallback {
    final FirstUpdateBaseInfoActivity activity;
    final UpdateOperate item;
    final BaseOperate.OperateCallback callback;

    CallbackChainListener(FirstUpdateBaseInfoActivity activity, UpdateOperate item, BaseOperate.OperateCallback callback) {
        this.activity = activity;
        this.item = item;
        this.callback = callback;
    }

    public void doingCallBack() {
        if (this.item != null && this.item.isSuccess() && this.callback != null) {
            this.callback.doingCallBack();
        }
    }
}
