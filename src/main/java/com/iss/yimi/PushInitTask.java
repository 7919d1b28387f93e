/*
 * Timer task that, on each run, reads two preference flags. It starts the push SDK only once both
 * the permission check and the privacy-license prompt are marked as no longer needed.
 */
package com.iss.yimi;

import cn.jpush.android.api.JPushInterface;

import com.pelvano.common.util.PrefsHelper;

import java.util.TimerTask;

class PushInitTask extends TimerTask {
    final BaseApplication application;

    PushInitTask(BaseApplication application) {
        this.application = application;
    }

    @Override public void run() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(application);
        // Both flags default to true, so initialisation is postponed while either value is
        // unsaved.
        boolean needCheck = prefsHelper.getBoolean("need_check_permission", true);
        boolean needShow = prefsHelper.getBoolean("need_show_privacy_license", true);
        if (!needCheck && !needShow) {
            JPushInterface.setDebugMode(true);
            JPushInterface.setLatestNotificationNumber(application, 3);
            JPushInterface.init(application);
            // After the one successful init, the application timer is cancelled and cleared to
            // stop further runs.
            if (application.timer != null) {
                application.timer.cancel();
                application.timer = null;
            }
        }
    }
}
