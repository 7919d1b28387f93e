/*
 * Operate callback that posts its UpdateOperate to FirstUpdateInfoActivity's handler as message
 * 10002, with the item as the message object; a null item posts nothing.
 */
package com.iss.yimi.activity.account;

import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate;

class InfoMessageCallback implements BaseOperate.OperateCallback {
    final FirstUpdateInfoActivity activity;
    final UpdateOperate item;

    InfoMessageCallback(FirstUpdateInfoActivity activity, UpdateOperate item) {
        this.activity = activity;
        this.item = item;
    }

    public void doingCallBack() {
        if (this.item != null) {
            this.activity.getHandler().sendMessage(this.activity.getHandler().obtainMessage(10002, this.item));
        }
    }
}
