/*
 * Click handler that only dismisses the given dialog. With a null dialog the click does nothing.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener{
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
