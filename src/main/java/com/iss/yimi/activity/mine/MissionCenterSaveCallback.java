package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate.OperateCallback;

class MissionCenterSaveCallback implements OperateCallback {
    final MissionCenterActivity activity;
    final String value;

    MissionCenterSaveCallback(MissionCenterActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void doingCallBack() {
        this.activity.currentUser.setPolitics(this.value);
        // Reloads after saving so the mission list reflects the saved politics.
        this.activity.loadMissionCenter();
    }
}
