/*
 * Cancel-button listener passed to the blacklist dialog that DynamicBlacklistConfirmListener
 * shows; it holds that listener, but its click handler runs no code.
 */
package com.iss.yimi.activity.mine.fragment;

import android.view.View;

class DynamicBlacklistCancelListener implements View.OnClickListener {
    final DynamicBlacklistConfirmListener confirmListener;

    DynamicBlacklistCancelListener(DynamicBlacklistConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View view) {
    }
}
