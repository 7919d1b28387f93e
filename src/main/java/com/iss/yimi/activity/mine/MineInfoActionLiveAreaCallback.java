package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoActionLiveAreaCallback implements BaseOperate.OperateCallback {
    final MineInfoActionActivityV7 activity;
    final String first;
    final String second;

    MineInfoActionLiveAreaCallback(MineInfoActionActivityV7 activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public void doingCallBack() {
        // Stores the live province, then the live city, on mineInfo, when the operation calls
        // back.
        activity.mineInfo.setLiveProvince(first);
        activity.mineInfo.setLiveCity(second);
    }
}
