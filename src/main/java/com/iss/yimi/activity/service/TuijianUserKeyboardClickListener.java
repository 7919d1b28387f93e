/*
 * Used as the dialog button listener from TuijianUserResponseHandler. It toggles the soft keyboard
 * through the handler's activity, hiding the keyboard if open and showing it if closed.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TuijianUserKeyboardClickListener implements View.OnClickListener {

    final TuijianUserResponseHandler owner;

    TuijianUserKeyboardClickListener(TuijianUserResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
