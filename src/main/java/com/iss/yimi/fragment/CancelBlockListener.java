/*
 * Cancel action for the block confirmation dialog; its click does nothing, so cancelling leaves
 * the user unblocked.
 */
package com.iss.yimi.fragment;

import android.view.View;

class CancelBlockListener implements View.OnClickListener {
    final BlockUserClickListener blockUser;

    CancelBlockListener(BlockUserClickListener listener) {
        this.blockUser = listener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
