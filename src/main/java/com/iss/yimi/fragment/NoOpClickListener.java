/*
 * Click listener for WorkFragmentV4 whose onClick ignores every click; the owner is only stored.
 */
package com.iss.yimi.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final WorkFragmentV4 owner;

    NoOpClickListener(WorkFragmentV4 owner) {
        this.owner = owner;
    }

    // do nothing
    @Override
    public void onClick(View v) {
    }
}
