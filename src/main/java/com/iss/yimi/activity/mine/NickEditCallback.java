/*
 * Forwards a finished update request to the nickname edit screen's handler as message 10000, with
 * the operate as its obj, so the result is handled there. Nothing is sent when no operate was
 * given.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate;

class NickEditCallback implements BaseOperate.OperateCallback {
    final NickEditActivity activity;
    final UpdateOperate operate;

    NickEditCallback(NickEditActivity activity, UpdateOperate operate) {
        this.activity = activity;
        this.operate = operate;
    }

    @Override
    public void doingCallBack() {
        if (operate != null) {
            activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10000, operate));
        }
    }
}
