/*
 * Click listener bound to an AboutActivity; onClick ignores the clicked view and forwards to the
 * activity's requestCancelAccount.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class AboutCancelAccountConfirmClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCancelAccountConfirmClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Requests the account cancellation on every click.
        this.activity.requestCancelAccount();
    }
}
