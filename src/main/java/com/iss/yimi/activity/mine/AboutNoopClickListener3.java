package com.iss.yimi.activity.mine;

import android.view.View;

/**
 * Click handler for AboutActivity; its onClick leaves all state unchanged.
 */
class AboutNoopClickListener3 implements View.OnClickListener {
    final AboutActivity activity;

    AboutNoopClickListener3(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
