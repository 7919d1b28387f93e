/*
 * Completion callback for a member-center request. doingCallBack posts message 20000 with the
 * request object to the activity's handler, so the result is processed on that handler's thread
 * instead of the caller's.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.MemberCenterRequest;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class MemberCenterItemCallback implements OperateCallback {
    final MemberCenterRequest item;
    final MemberCenterActivity activity;

    MemberCenterItemCallback(MemberCenterActivity activity, MemberCenterRequest item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void doingCallBack() {
        this.activity.getHandler().sendMessage(
                this.activity.getHandler().obtainMessage(
                        20000, this.item));

    }

}
