/*
 * Dialog button listener whose click takes no action at all.
 */
package com.iss.yimi;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    EmptyDialogClickListener(BaseActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
