/*
 * Click listener whose onClick does nothing; it only keeps a reference to the company edit
 * activity.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class QiyeNoopClickListener implements View.OnClickListener {
    final QiyeEditActivity activity;

    QiyeNoopClickListener(QiyeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
