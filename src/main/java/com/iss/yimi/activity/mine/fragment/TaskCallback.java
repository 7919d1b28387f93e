/*
 * Posts a completed TaskListRequest to MineTaskFragment's handler as message 20000; unlike
 * WorkCallback, it posts even when the request is null.
 */
package com.iss.yimi.activity.mine.fragment;

import com.iss.yimi.activity.mine.account.TaskListRequest;
import com.iss.yimi.response.BaseOperate;

class TaskCallback implements BaseOperate.OperateCallback {
    final MineTaskFragment fragment;
    final TaskListRequest request;

    TaskCallback(MineTaskFragment fragment, TaskListRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        fragment.getHandler().sendMessage(fragment.getHandler().obtainMessage(20000, request));

    }
}
