/*
 * Posts a completed MissionListRequest to MineTaskFragment's handler under message code 20002,
 * distinct from the codes TaskCallback and TaskDetailCallback use on the same handler.
 */
package com.iss.yimi.activity.mine.fragment;

import com.iss.yimi.activity.mine.account.MissionListRequest;
import com.iss.yimi.response.BaseOperate;

class TaskItemCallback implements BaseOperate.OperateCallback {
    final MineTaskFragment fragment;
    final MissionListRequest request;

    TaskItemCallback(MineTaskFragment fragment, MissionListRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        fragment.getHandler().sendMessage(fragment.getHandler().obtainMessage(20002, request));
    }
}
