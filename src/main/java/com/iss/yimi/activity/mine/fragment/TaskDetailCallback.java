/*
 * Posts a completed DataListOperate to MineTaskFragment's handler as message 20001; codes 20000,
 * 20001 and 20002 separate the three task callbacks that share this handler.
 */
package com.iss.yimi.activity.mine.fragment;

import com.iss.yimi.activity.mine.account.DataListOperate;
import com.iss.yimi.response.BaseOperate;

class TaskDetailCallback implements BaseOperate.OperateCallback {
    final MineTaskFragment fragment;
    final DataListOperate request;

    TaskDetailCallback(MineTaskFragment fragment, DataListOperate request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        fragment.getHandler().sendMessage(fragment.getHandler().obtainMessage(20001, request));

    }
}
