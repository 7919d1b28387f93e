/*
 * Opens the screen for a mission's action when its item is clicked. MineIntentFactory maps the
 * mission's action id to an Intent, which is started as a plain activity with no result expected.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.view.View;

import com.iss.yimi.activity.mine.model.Mission;
import com.iss.yimi.activity.mine.parser.MineIntentFactory;

class MemberCenterItemClickListener implements View.OnClickListener {
    final Mission item;
    final MemberCenterActivity activity;

    MemberCenterItemClickListener(MemberCenterActivity activity, Mission item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Integer actionId = item.getAction();
        Intent intent = MineIntentFactory.createIntentForType(this.activity,
                actionId);
        this.activity.startActivity(intent);
    }
}
