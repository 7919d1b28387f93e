/*
 * Resets the mobile field after an invalid-number prompt. It focuses mobileEdit, clears it and
 * toggles the soft keyboard, so the user can retype the number right away.
 */
package com.iss.yimi.activity.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class VerifyClearTextClickListener implements View.OnClickListener {
    final FirstVerifyMobileActivity activity;

    VerifyClearTextClickListener(FirstVerifyMobileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.mobileEdit.requestFocus();
        this.activity.mobileEdit.setText("");
        InputMethodManager imm = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
