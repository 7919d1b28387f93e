/*
 * Focus handler that shows the clear-username view only while the listened view has focus and
 * usernameEdit holds text. Otherwise it sets the view INVISIBLE, which keeps its layout space.
 */
package com.pelvano.common.account;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final MineForgotPasswordActivity activity;
    PasswordFocusListener(MineForgotPasswordActivity act) {
      this.activity = act;
    }
    public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus && activity.usernameEdit.getText().toString().length() > 0) {
        activity.clearUsernameView.setVisibility(View.VISIBLE);
      } else {
        activity.clearUsernameView.setVisibility(View.INVISIBLE);
      }
    }
  }
