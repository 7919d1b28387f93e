/*
 * Completion callback for an update operation on the company edit screen. A non-null operation is
 * posted to the activity's handler as message 10000; null is dropped.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class QiyeItemCallback implements OperateCallback {
    final UpdateOperate item;
    final QiyeEditActivity activity;

    QiyeItemCallback(QiyeEditActivity activity, UpdateOperate item) {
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
