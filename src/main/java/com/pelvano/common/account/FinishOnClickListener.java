/*
 * Click handler that closes LoginSetPasswordActivity and reports RESULT_OK to the screen that
 * started it.
 */
package com.pelvano.common.account;

import android.view.View;

import com.pelvano.common.BasicActivity;

class FinishOnClickListener implements View.OnClickListener {
    final LoginSetPasswordActivity activity;

    FinishOnClickListener(LoginSetPasswordActivity act) {
      activity = act;
    }

    public void onClick (View v) {
      activity.setResult(BasicActivity.RESULT_OK);
      activity.finish();
    }
  }
