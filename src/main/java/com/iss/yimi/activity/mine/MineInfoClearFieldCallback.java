package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoClearFieldCallback implements BaseOperate.OperateCallback {
    final MineInfoActionActivityV7 activity;
    final String first;
    final String second;

    MineInfoClearFieldCallback(MineInfoActionActivityV7 activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public void doingCallBack() {
        // Clears both captured fields on mineInfo, first then second, when the operation calls
        // back.
        activity.mineInfo.clearFirstField(first);
        activity.mineInfo.clearSecondField(second);
    }
}
