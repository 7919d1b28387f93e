/*
 * Hands a finished GroupedListRequest back to MineApplyWorkFragment by posting it to the
 * fragment's handler as message 10000, so the result is processed there and not inside the
 * callback.
 */
package com.iss.yimi.activity.mine.fragment;

import com.iss.yimi.activity.work.list.GroupedListRequest;
import com.iss.yimi.response.BaseOperate;

class ApplyWorkCallback implements BaseOperate.OperateCallback {
    final MineApplyWorkFragment fragment;
    final GroupedListRequest request;

    ApplyWorkCallback(MineApplyWorkFragment fragment, GroupedListRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        // A null request posts no message.
        if (request != null) {
            fragment.getHandler().sendMessage(fragment.getHandler()
                    .obtainMessage(10000, request));
        }

    }
}
