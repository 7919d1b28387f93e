/*
 * Starts FirstVerifyMobileActivity for a result, with no extras and request code 20103, when the
 * bound view is clicked.
 */
package com.iss.yimi.activity.mine.fragment;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class DynamicVerifyMobileClickListener implements View.OnClickListener {
    final MineDynamicFragment fragment;

    DynamicVerifyMobileClickListener(MineDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivityForResultWithBundle(FirstVerifyMobileActivity.class, null, 20103);
    }
}
