/*
 * Click handler for the cancel button of the block-user confirmation dialog, keeping a reference
 * to the dialog listener that created it.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.view.View.OnClickListener;

class BlacklistCancelListener implements OnClickListener {

    final BlacklistDialogListener listener;

    BlacklistCancelListener(BlacklistDialogListener dialogListener) {
        this.listener = dialogListener;
    }

    @Override
    public void onClick(View v) {
    }

}
