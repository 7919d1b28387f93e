/*
 * Click handler for cancel that closes the parent's activity by calling finish, with no preference
 * written.
 */
package com.iss.yimi;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AgreementClickListener parent;

    CancelClickListener(AgreementClickListener agreementClickListener) {
        this.parent = agreementClickListener;
    }

    @Override
    public void onClick(View v) {
        parent.activity.finish();
    }
}
