/*
 * Click listener whose onClick does nothing; it only keeps a reference to the company edit
 * activity.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class QiyeEmptyClickListener implements View.OnClickListener {
    final QiyeEditActivity activity;

    QiyeEmptyClickListener(QiyeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
