/*
 * Positive-button handler for MineSetPasswordResponse's 2029 dialog. It reaches the activity
 * through the owning response and opens the forgot-password screen for a result.
 */
package com.pelvano.common.account;

import android.view.View;

class StartForgotPasswordListener implements View.OnClickListener {
  final MineSetPasswordResponse owner;

  StartForgotPasswordListener(MineSetPasswordResponse response) {
    this.owner = response;
  }

  @Override
  public void onClick(View v) {
    // Opens MineForgotPasswordActivity for a result under REQUEST_CODE_SET.
    this.owner.activity.openActivityForResult(MineForgotPasswordActivity.class, null,
        MineSetPasswordActivity.REQUEST_CODE_SET);
  }
}
