/*
 * Confirm-button handler that passes the click straight to NickEditActivity.submit, ignoring the
 * clicked view.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.view.View.OnClickListener;

class NickEditConfirmListener implements OnClickListener {

    final NickEditActivity activity;

    NickEditConfirmListener(NickEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
