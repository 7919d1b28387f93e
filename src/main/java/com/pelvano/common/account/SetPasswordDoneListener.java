/*
 * Click handler that hides the soft keyboard for the activity's window, then closes
 * LoginSetPasswordActivity with RESULT_OK.
 */
package com.pelvano.common.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvano.common.BasicActivity;

class SetPasswordDoneListener implements View.OnClickListener {
    final LoginSetPasswordActivity activity;

    SetPasswordDoneListener (LoginSetPasswordActivity act) {
      activity = act;
    }

    /**
     * The decor view supplies the window token, so the keyboard is hidden whichever field has
     * focus.
     */
    public void onClick (View v) {
      ((InputMethodManager)activity.getSystemService(
        Context.INPUT_METHOD_SERVICE)).
        hideSoftInputFromWindow(activity.getWindow().getDecorView ().getWindowToken(), 0);
      activity.setResult(BasicActivity.RESULT_OK);
      activity.finish();
    }
  }
