package com.iss.yimi.fragment;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class VerifyMobileClickListener implements View.OnClickListener {
    final WorkFragmentV4 owner;

    VerifyMobileClickListener(WorkFragmentV4 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // No extras are passed. The result comes back to the fragment under request code requestCodeQr.
        owner.startActivityForResultWithBundle(FirstVerifyMobileActivity.class, null, owner.requestCodeQr);
    }
}
