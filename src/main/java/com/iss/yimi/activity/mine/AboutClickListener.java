package com.iss.yimi.activity.mine;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reloads the about information on every click.
        this.activity.loadAboutInfo();
    }
}
