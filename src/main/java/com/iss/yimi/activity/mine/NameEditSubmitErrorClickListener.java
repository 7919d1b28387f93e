/*
 * Click listener bound to a NameEditActivity; its onClick body is empty, so clicks take no action.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class NameEditSubmitErrorClickListener implements View.OnClickListener {
    NameEditSubmitErrorClickListener(NameEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }

    final NameEditActivity activity;
}
