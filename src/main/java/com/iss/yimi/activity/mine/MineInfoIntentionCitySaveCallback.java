/*
 * Runs after an intention-city save and sets the activity user's intention city to the captured
 * indexText, unparsed.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoIntentionCitySaveCallback implements BaseOperate.OperateCallback {

    final MineInfoActivityV4 activity;
    final String indexText;

    MineInfoIntentionCitySaveCallback(MineInfoActivityV4 activity, String indexText) {
        this.activity = activity;
        this.indexText = indexText;
    }

    @Override
    public void doingCallBack() {
        activity.user.setIntentionCity(indexText);
    }
}
