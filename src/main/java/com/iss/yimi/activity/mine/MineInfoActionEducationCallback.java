package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoActionEducationCallback implements BaseOperate.OperateCallback {

    final MineInfoActionActivityV7 activity;
    final String indexText;

    MineInfoActionEducationCallback(MineInfoActionActivityV7 activity, String indexText) {
        this.activity = activity;
        this.indexText = indexText;
    }

    @Override
    public void doingCallBack() {
        // indexText must be a decimal integer, or Integer.valueOf throws before the education
        // changes.
        activity.mineInfo.setEducation(Integer.valueOf(indexText).intValue());
    }
}
