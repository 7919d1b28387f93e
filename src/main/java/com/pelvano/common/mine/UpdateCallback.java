/*
 * Carries the completion of an UpdateOperate request back to MineModifyTextActivity. It posts a
 * message with what 10000 and the request as obj, which handleMessage matches against its
 * requestCode.
 */
package com.pelvano.common.mine;

import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate;

 class UpdateCallback implements BaseOperate.OperateCallback {
    final  MineModifyTextActivity activity;
    final  UpdateOperate request;

    UpdateCallback(MineModifyTextActivity activity,UpdateOperate request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        if (request != null) {
        	activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10000, request));
        }
    }
}
