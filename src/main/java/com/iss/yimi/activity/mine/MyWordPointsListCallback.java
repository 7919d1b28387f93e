/*
 * When the operation finishes, sends the activity's handler a message with what 10001 and the
 * PointsRecordRequest as obj, so the activity handles it on the handler's thread; a null request
 * sends nothing.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.PointsRecordRequest;
import com.iss.yimi.response.BaseOperate;

class MyWordPointsListCallback implements BaseOperate.OperateCallback {
    final MyWordPointsOrMoneyActivity activity;
    final PointsRecordRequest item;

    MyWordPointsListCallback(MyWordPointsOrMoneyActivity activity, PointsRecordRequest item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void doingCallBack() {
        if (this.item != null) {
            activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10001, item));
        }
    }
}
