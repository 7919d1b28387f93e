/*
 * Click listener holding an AboutActivity; its onClick body is empty, so a click changes nothing
 * here.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class AboutClearCacheCancelClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClearCacheCancelClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
