/*
 * Clear button for the mobile number field: it focuses the field, empties it, then toggles the
 * soft keyboard.
 */
package com.iss.yimi.activity.account;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClearMobileFieldListener implements View.OnClickListener {
    final FirstVerifyMobileActivity activity;

    ClearMobileFieldListener(FirstVerifyMobileActivity firstVerifyMobileActivity) {
        this.activity = firstVerifyMobileActivity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm;
        activity.mobileEdit.requestFocus();
        activity.mobileEdit.setText("");
        imm = (InputMethodManager) activity.getSystemService("input_method");
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is showing, so the
        // result depends on the current keyboard state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
