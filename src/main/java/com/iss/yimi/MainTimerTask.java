/*
 * One-shot timer task. It uploads the device serial only when the user is logged in and the upload
 * flag is still false. It then cancels the activity's timer and clears the reference, so the task
 * does not run again.
 */
package com.iss.yimi;

import com.iss.yimi.config.PrefKeys;
import com.iss.yimi.util.UserManager;

import java.util.TimerTask;

class MainTimerTask extends TimerTask {
    final MainActivity activity;

    MainTimerTask(MainActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        // 已登录且尚未上传时上传设备号
        if (UserManager.getInstance().isLoggedIn(activity.context) && !PrefKeys.deviceSnUploaded) {
            activity.uploadDeviceSn();
        }

        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
    }
}
