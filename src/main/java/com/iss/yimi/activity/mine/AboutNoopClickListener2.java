package com.iss.yimi.activity.mine;

import android.view.View;

class AboutNoopClickListener2 implements View.OnClickListener {
    final AboutActivity activity;

    AboutNoopClickListener2(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
    }
}
