/*
 * Runs after a live-city save and copies the captured province and city into the activity's user
 * object as its live province and city.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoLiveCitySaveCallback implements BaseOperate.OperateCallback {

    final MineInfoActivityV4 activity;
    final String firstValue;
    final String secondValue;

    MineInfoLiveCitySaveCallback(MineInfoActivityV4 activity, String firstValue, String secondValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void doingCallBack() {
        activity.user.setLiveProvince(firstValue);
        activity.user.setLiveCity(secondValue);
    }
}
