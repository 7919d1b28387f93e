package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoActionJobStatusCallback implements BaseOperate.OperateCallback {

    final MineInfoActionActivityV7 activity;
    final String indexText;

    MineInfoActionJobStatusCallback(MineInfoActionActivityV7 activity, String indexText) {
        this.activity = activity;
        this.indexText = indexText;
    }

    @Override
    public void doingCallBack() {
        // indexText must be a decimal integer, or Integer.valueOf throws before the job
        // status changes.
        activity.mineInfo.setJobStatus(Integer.valueOf(indexText).intValue());
    }
}
