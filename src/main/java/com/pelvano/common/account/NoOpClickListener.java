/*
 * Cancel handler for MineSetPasswordResponse's 2029 dialog. Its click does nothing, and the owner
 * field is never read.
 */
package com.pelvano.common.account;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
  final MineSetPasswordResponse owner;

  NoOpClickListener(MineSetPasswordResponse response) {
    this.owner = response;
  }

  @Override
  public void onClick(View v) {
    // NOOP
  }
}
