/*
 * Forwards completion of a BaseOperate task to FanxianCheckActivity's handler as message 2002 with
 * the task as msg.obj, so the result is processed on that handler's thread.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class FanxianCheckCallback implements BaseOperate.OperateCallback {

    final FanxianCheckActivity activity;
    final BaseOperate task;

    FanxianCheckCallback(FanxianCheckActivity activity, BaseOperate task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void doingCallBack() {
        activity.getHandler()
                .sendMessage(activity.getHandler().obtainMessage(2002, task));
    }
}
