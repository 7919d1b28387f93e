/*
 * Hands a finished TalkListRequest back to WorkingHardshipFragment by posting it to the fragment's
 * handler as message 10200. There handleMessage matches it to WHAT_GET_LIST and reads the result.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.activity.service.request.TalkListRequest;
import com.iss.yimi.response.BaseOperate;

class WorkingHardshipCallback implements BaseOperate.OperateCallback {
    final WorkingHardshipFragment fragment;
    final TalkListRequest request;

    WorkingHardshipCallback(WorkingHardshipFragment owner, TalkListRequest request) {
        fragment = owner;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        fragment.getHandler().sendMessage(fragment.getHandler().obtainMessage(10200, request));
    }
}
