/*
 * Agree handler on the index activity: it sets need_show_privacy_license to false, then calls
 * checkFinishSplash if needCheckPermission is set, otherwise initSdkAndSplash.
 */
package com.iss.yimi;

import android.view.View;

import com.pelvano.common.util.PrefsHelper;

class PrivacyClickListener implements View.OnClickListener {
    final IndexActivity activity;

    PrivacyClickListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onClick(View v) {
        // The preference is written before either startup route runs.
        PrefsHelper.getInstance(activity.context).putBoolean("need_show_privacy_license", false);
        if (activity.needCheckPermission) {
            activity.checkFinishSplash();
        } else {
            activity.initSdkAndSplash();
        }
    }
}
