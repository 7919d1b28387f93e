package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate.OperateCallback;

class MissionCenterVeteranSaveCallback implements OperateCallback {
    final MissionCenterActivity activity;
    final String value;

    MissionCenterVeteranSaveCallback(MissionCenterActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void doingCallBack() {
        this.activity.currentUser.setVeteran(this.value);
        // Reloads after saving so the mission list reflects the saved veteran status.
        this.activity.loadMissionCenter();
    }
}
