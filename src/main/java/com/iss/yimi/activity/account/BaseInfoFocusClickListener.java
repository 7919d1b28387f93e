/*
 * On click, moves focus to the activity's nameEdit field and toggles the soft keyboard, so the
 * user can start typing the name straight away.
 */
package com.iss.yimi.activity.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BaseInfoFocusClickListener implements View.OnClickListener {
    final FirstUpdateBaseInfoActivity activity;

    BaseInfoFocusClickListener(FirstUpdateBaseInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.nameEdit.requestFocus();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
