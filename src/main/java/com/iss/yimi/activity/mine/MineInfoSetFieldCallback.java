package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoSetFieldCallback implements BaseOperate.OperateCallback {
    final MineInfoActionActivityV7 activity;
    final String first;
    final String second;

    MineInfoSetFieldCallback(MineInfoActionActivityV7 activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public void doingCallBack() {
        // Stores the home province, then the home city, on mineInfo, when the operation calls
        // back.
        activity.mineInfo.setHomeProvince(first);
        activity.mineInfo.setHomeCity(second);
    }
}
