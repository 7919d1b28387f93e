package com.iss.yimi.fragment;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class MineVerifyMobileClickListener implements View.OnClickListener {
    final MineFragmentV4 mineFragment;

    MineVerifyMobileClickListener(MineFragmentV4 mineFragment) {
        this.mineFragment=mineFragment;
    }

    @Override
    public void onClick(View v) {
        // Same screen as MineVerifyClickListener; request code MSG_LOTTERY tells the two results apart.
        mineFragment.startActivityForResultWithBundle(FirstVerifyMobileActivity.class, null, mineFragment.MSG_LOTTERY );
    }
}
