/*
 * Click listener bound to an AboutActivity; onClick ignores the clicked view and forwards to the
 * activity's requestLogout.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class AboutLogoutConfirmClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutLogoutConfirmClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Requests the logout on every click.
        this.activity.requestLogout();
    }
}
