/*
 * Runs when an UpdateOperate finishes. It hides the activity's loading indicator, runs the wrapped
 * callback only on success, and posts the result to the activity's handler as message 2002.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate;

class CareerRequestCallback implements BaseOperate.OperateCallback {

    final MyCareerObjectiveActivity activity;
    final UpdateOperate result;
    final BaseOperate.OperateCallback callback;

    CareerRequestCallback(MyCareerObjectiveActivity activity, UpdateOperate result, BaseOperate.OperateCallback callback) {
        this.activity = activity;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void doingCallBack() {
        activity.dismissLoading();
        if (result != null) {
            if (result.isSuccess()) {
                if (callback != null) {
                    callback.doingCallBack();
                }
            }
            // Message 2002 goes out on failure as well as success, so the handler sees both; a
            // null result sends nothing.
            activity.getHandler().sendMessage(activity.getHandler().obtainMessage(
                    2002,
                    result));
        }
    }
}
