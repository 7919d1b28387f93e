/*
 * Handles the agree button: it records that the privacy notice need not be shown again, then
 * continues startup on the parent's activity by one of two routes.
 */
package com.iss.yimi;

import android.view.View;

import com.pelvano.common.util.PrefsHelper;

class AgreeClickListener implements View.OnClickListener {
    final AgreementClickListener parent;

    AgreeClickListener(AgreementClickListener agreementClickListener) {
        this.parent = agreementClickListener;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper.getInstance(parent.activity.context).putBoolean("need_show_privacy_license", false);
        // needCheckPermission picks the route: checkFinishSplash when it is set, otherwise
        // initSdkAndSplash.
        if (parent.activity.needCheckPermission) {
            parent.activity.checkFinishSplash();
        } else {
            parent.activity.initSdkAndSplash();
        }
    }
}
