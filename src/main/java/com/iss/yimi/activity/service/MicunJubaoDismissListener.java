/*
 * When the report dialog is dismissed, by any means, the activity returns RESULT_OK to its caller
 * and closes.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;

import com.pelvano.common.BasicActivity;

class MicunJubaoDismissListener implements DialogInterface.OnDismissListener {
    final MicunJubaoActivity jubaoActivity;

    MicunJubaoDismissListener(MicunJubaoActivity activity) {
        jubaoActivity = activity;
    }

    public void onDismiss(DialogInterface dialoginterface) {
        jubaoActivity.setResult(BasicActivity.RESULT_OK);
        jubaoActivity.finish();
    }
}
