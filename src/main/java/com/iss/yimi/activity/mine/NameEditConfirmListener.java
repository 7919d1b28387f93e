/*
 * Confirm button handler that hands the edit straight to NameEditActivity.submit, which does all
 * the work.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class NameEditConfirmListener implements View.OnClickListener {
    NameEditConfirmListener(NameEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }

    final NameEditActivity activity;
}
