package com.iss.yimi.fragment;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class PlazaVerifyClickListener implements View.OnClickListener {
    final PlazaFragmentV4 plazaFragment;

    PlazaVerifyClickListener(PlazaFragmentV4 plazaFragment) {
        this.plazaFragment=plazaFragment;
    }

    @Override
    public void onClick(View v) {
        // Request code REQUEST_IDENTITY keeps this verification result apart from the plaza login result,
        // REQUEST_LOGIN.
        plazaFragment.startActivityForResultWithBundle(FirstVerifyMobileActivity.class, null, PlazaFragmentV4.REQUEST_IDENTITY);
    }
}
