/*
 * After an update operation, rebuilds the activity's views and runs the chained callback only if
 * the update succeeded. It then posts the operation to the handler as message 10000.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate;

class MineInfoActionCallback implements BaseOperate.OperateCallback {
    final MineInfoActionActivityV7 activity;
    final UpdateOperate info;
    final BaseOperate.OperateCallback next;

    MineInfoActionCallback(MineInfoActionActivityV7 activity, UpdateOperate info, BaseOperate.OperateCallback next) {
        this.activity = activity;
        this.info = info;
        this.next = next;
    }

    @Override
    public void doingCallBack() {
        // Views are rebuilt first, even when info is null.
        activity.setupViews();
        if (info != null) {
            if (info.isSuccess()) {
                // The chained callback runs before message 10000 is posted, so any fields it
                // stores are set by the time the message is handled.
                if (next != null) {
                    next.doingCallBack();
                }
            }
            activity.getHandler().sendMessage(
                    activity.getHandler().obtainMessage(10000, info));
        }
    }
}
