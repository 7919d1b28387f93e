/*
 * Cancel listener that clears the fragment's pendingDialog reference when the dialog is cancelled,
 * so the fragment stops holding that dialog.
 */
package com.pelvano.common.rongcloud;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final MyConversationFragment f;

    DialogCancelListener(MyConversationFragment f) {
        this.f = f;
    }

    public void onCancel(DialogInterface dialog) {
        if (f.pendingDialog != null) {
            f.pendingDialog = null;
        }


    }
}
