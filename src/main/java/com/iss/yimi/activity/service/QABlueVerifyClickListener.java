/*
 * Opens FirstVerifyMobileActivity for a result with request code 20105, so the QA activity can act
 * on the verification outcome when it returns.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class QABlueVerifyClickListener implements View.OnClickListener {

    final QABlueActivity activity;

    QABlueVerifyClickListener(QABlueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openActivityForResult(
                FirstVerifyMobileActivity.class, null, 20105);
    }
}
