/*
 * Starts an app update download when tapped. It shows the update notification and stores on
 * MainActivity the update URL, the app's private files directory and a new FileDownloader. It then
 * runs UpdateDownloadRunnable on a new thread.
 */
package com.iss.yimi;

import android.view.View;

import com.iss.yimi.response.VersionOperate;
import com.iss.yimi.util.UpdateNotificationManager;
import com.pelvano.common.util.FileDownloader;

class UpdateButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    final VersionOperate updateInfo;

    UpdateButtonClickListener(MainActivity mainActivity, VersionOperate appVersionInfoBean) {
        this.activity = mainActivity;
        this.updateInfo = appVersionInfoBean;
    }

    @Override
    public void onClick(View v) {
        UpdateNotificationManager.getInstance(this.activity).showUpdateNotification();
        // These fields must be set before the thread starts, because the runnable and the result
        // handler read them back from the activity.
        this.activity.updateUrl = this.updateInfo.getUpdateUrl();
        this.activity.downloadDir = this.activity.getFilesDir().getPath();
        this.activity.cacheHelper = new FileDownloader(this.activity);
        new Thread(new UpdateDownloadRunnable(this)).start();
    }
}
