/*
 * Forwards every click to the activity's goSetPassword, whichever view was clicked.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class MineInfoSetPasswordClickListener implements View.OnClickListener {

    final MineInfoActivityV4 activity;

    MineInfoSetPasswordClickListener(MineInfoActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goSetPassword();
    }
}
