/*
 * Handles the download thread's result messages. On failure it shows a toast and closes the update
 * screen. On success it installs the APK at downloadDir plus the file name derived from the
 * activity's url.
 */
package com.iss.yimi;

import android.os.Handler;
import android.os.Message;

import com.iss.yimi.util.DialogUtils;

class UpdateHandler extends Handler {
    final UpdateActivity activity;

    UpdateHandler(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override public void handleMessage(Message msg) {
        if (msg.what == activity.downloadFailedWhat) {
            DialogUtils.showToast(activity, "对不起，下载失败了！");
            activity.finish();
        } else if (msg.what == activity.downloadDoneWhat) {
            activity.installApk(
                    activity.downloadDir + "/" + UpdateActivity.getSubpath(activity.url));
        }
    }
}
