/*
 * Starts the screen for a mission's action on click, logging the action id first. Actions 20 and
 * 21 are started for a result with the action id as request code, so that id comes back in
 * onActivityResult. All other ids start normally.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.view.View;

import com.iss.yimi.activity.mine.model.Mission;
import com.iss.yimi.activity.mine.parser.MineIntentFactory;

import com.iss.yimi.util.LogUtil;

class MissionActionClickListener implements View.OnClickListener {
    final MissionCenterActivity activity;
    final Mission item;

    MissionActionClickListener(MissionCenterActivity activity, Mission item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Integer actionId = item.getAction();
        LogUtil.warn("test", "action:" + actionId);
        Intent intent = MineIntentFactory.createIntentForType(this.activity, actionId);
        switch (actionId) {
            case 20:
            case 21:
                this.activity.startActivityForResult(intent, actionId);
                break;
            default:
                this.activity.startActivity(intent);
                break;
        }
    }
}
