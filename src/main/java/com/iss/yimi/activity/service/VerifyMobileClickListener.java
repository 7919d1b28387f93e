package com.iss.yimi.activity.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class VerifyMobileClickListener implements OnClickListener {
    final PlazaActivityV6 activity;

    VerifyMobileClickListener(PlazaActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // REQUEST_VERIFY_IDENTITY lets the activity tell this verification result apart from other
        // returning screens.
        activity.openActivityForResult(FirstVerifyMobileActivity.class,
                null,
                PlazaActivityV6.REQUEST_VERIFY_IDENTITY);
    }
}
