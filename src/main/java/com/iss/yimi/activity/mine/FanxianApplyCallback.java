/*
 * When the BaseOperate task finishes, this callback posts a message with what code 20202 and the
 * task as its object to FanxianApplyActivity's handler, which processes the result.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class FanxianApplyCallback implements BaseOperate.OperateCallback {
    FanxianApplyCallback(FanxianApplyActivity activity, BaseOperate task){
        this.activity = activity;
        this.task = task;
    }
    @Override
    public void doingCallBack() {
        activity.getHandler().sendMessage(
                activity.getHandler().obtainMessage(20202, task));
    }

    final FanxianApplyActivity activity;

    final BaseOperate task;
}
