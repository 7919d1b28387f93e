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
        // Request code 20105 keeps this verification result apart from the plaza login result,
        // 20100.
        plazaFragment.startActivityForResultWithBundle(FirstVerifyMobileActivity.class, null, 20105);
    }
}
