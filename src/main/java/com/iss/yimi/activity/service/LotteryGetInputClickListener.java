/*
 * Prepares the verification code field for fresh input: it clears the field, focuses it and
 * toggles the soft keyboard.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LotteryGetInputClickListener implements View.OnClickListener {

    final LotteryGetActivity activity;

    LotteryGetInputClickListener(LotteryGetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.verifyCodeEdit.setText("");
        // toggleSoftInput flips the keyboard state, so if the keyboard is already open, this click
        // hides it.
        activity.verifyCodeEdit.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
