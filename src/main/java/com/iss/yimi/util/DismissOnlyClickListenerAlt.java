package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

/**
 * Implements a click listener, which simply dismisses a dialog.
 */
final class DismissOnlyClickListenerAlt implements View.OnClickListener {

    final Dialog dialog;

    DismissOnlyClickListenerAlt(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // A null dialog makes the click do nothing.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
