/*
 * Click listener that dismisses the dialog given at construction. A null dialog makes the click do
 * nothing.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

// 关闭对话框
class MineInfoWorkTimeCancelListener implements View.OnClickListener {

    Dialog dialog;

    final MineInfoActivityV4 activity;

    MineInfoWorkTimeCancelListener(MineInfoActivityV4 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
