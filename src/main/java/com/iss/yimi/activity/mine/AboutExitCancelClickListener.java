/*
 * Click listener holding an AboutActivity whose onClick is empty, so a click changes no state.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class AboutExitCancelClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutExitCancelClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
