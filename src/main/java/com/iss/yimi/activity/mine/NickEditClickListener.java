/*
 * Click listener that keeps a reference to the nickname edit screen it was created for.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class NickEditClickListener implements View.OnClickListener {
    final NickEditActivity activity;

    NickEditClickListener(NickEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
