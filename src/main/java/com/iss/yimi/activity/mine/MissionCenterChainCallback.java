/*
 * Completion callback for a mission-center update operation that can chain a further callback. On
 * success the next callback runs first. Message 20002 with the operation is then posted to the
 * activity's handler whether or not it succeeded. A null operation does nothing.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class MissionCenterChainCallback implements OperateCallback {
    final MissionCenterActivity activity;
    final UpdateOperate item;
    final OperateCallback nextCallback;

    MissionCenterChainCallback(MissionCenterActivity activity, UpdateOperate item, OperateCallback callback) {
        this.activity = activity;
        this.item = item;
        this.nextCallback = callback;
    }

    @Override
    public void doingCallBack() {
        if (item != null) {
            if (item.isSuccess() && nextCallback != null) {
                nextCallback.doingCallBack();
            }
            this.activity.getHandler().sendMessage(
                    this.activity.getHandler().obtainMessage(
                            20002, this.item));
        }
    }
}
