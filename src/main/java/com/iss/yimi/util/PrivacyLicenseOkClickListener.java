package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

/**
 * Implements a chained click listener.
 */
final class PrivacyLicenseOkClickListener implements View.OnClickListener {

    final Dialog dialog;
    final View.OnClickListener listener;

    PrivacyLicenseOkClickListener(final Dialog dialog, final View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
        // The dialog is dismissed first, then the click is forwarded. A null dialog or listener is
        // skipped.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        if (this.listener != null) {
            this.listener.onClick(v);
        }
    }
}
