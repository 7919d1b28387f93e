/*
 * Click listener that only dismisses its dialog, skipping the call when the dialog is null; the
 * stored activity is never read.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

class CareerDismissListener implements View.OnClickListener {

    final MyCareerObjectiveActivity activity;
    final Dialog dialog;

    CareerDismissListener(MyCareerObjectiveActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
