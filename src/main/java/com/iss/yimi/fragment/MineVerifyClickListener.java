/*
 * Starts FirstVerifyMobileActivity for a result from the mine fragment when its view is clicked,
 * so the fragment's result handling receives the request code passed below.
 */
package com.iss.yimi.fragment;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class MineVerifyClickListener implements View.OnClickListener {
    final MineFragmentV4 mineFragment;

    MineVerifyClickListener(MineFragmentV4 mineFragment) {
        this.mineFragment=mineFragment;
    }

    @Override
    public void onClick(View v) {
        // Request code MSG_QR_CODE keeps this result apart from MineVerifyMobileClickListener's MSG_LOTTERY.
        mineFragment.startActivityForResultWithBundle(FirstVerifyMobileActivity.class, null, mineFragment.MSG_QR_CODE );
    }
}
