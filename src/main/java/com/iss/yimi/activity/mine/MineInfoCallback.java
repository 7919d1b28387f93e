/*
 * When the operation completes, parses the stored string as an integer and sets it as the activity
 * user's education; a non-numeric value throws NumberFormatException.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoCallback implements BaseOperate.OperateCallback {
    final MineInfoActivityV4 activity;
    final String value;

    MineInfoCallback(MineInfoActivityV4 activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void doingCallBack() {
        this.activity.user.setEducation(Integer.valueOf(value));
    }
}
