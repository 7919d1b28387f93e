/*
 * Handles version-check results: a message with what 1000 carries a VersionOperate, and a forced
 * upgrade sends the user to UpdateActivity and closes the index screen.
 */
package com.iss.yimi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.iss.yimi.response.VersionOperate;
import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.StringUtils;

class IndexUpdateHandler extends Handler {
    final IndexActivity activity;

    IndexUpdateHandler(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == 1000) {
                VersionOperate version = (VersionOperate) msg.obj;
                // An empty update URL means no update, so nothing is stored or opened.
                if (!StringUtils.isEmptyOrNull(version.getUpdateUrl())) {
                    PrefsHelper.getInstance(activity.getApplicationContext()).putBoolean(
                            "last_version", true);
                    // Only a forceUpgrade of exactly "1" redirects; any other value keeps the user
                    // here, with last_version already set.
                    if (version.getForceUpgrade().equals("1")) {
                        Bundle updateBundle = new Bundle();
                        updateBundle.putString("prompt", version.getComments());
                        updateBundle.putString("url", version.getUpdateUrl());
                        activity.openActivityWithBundle(UpdateActivity.class, updateBundle);
                        activity.finish();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as obj not being a VersionOperate, is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }
}
