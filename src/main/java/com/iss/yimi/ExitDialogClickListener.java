/*
 * Dialog button listener that ends the whole process with System.exit(0) when clicked.
 */
package com.iss.yimi;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ExitDialogClickListener(BaseActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
