/*
 * Runs on a background thread and downloads the update file into downloadDir under the name
 * getSubpath derives from updateUrl. In both outcomes it cancels the notification and posts an
 * empty message to MainActivity's handler: downloadDoneWhat on success, downloadFailedWhat
 * otherwise. Installing or showing the failure toast then happens on the handler's thread.
 */
package com.iss.yimi;

import com.iss.yimi.util.UpdateNotificationManager;

class UpdateDownloadRunnable implements Runnable {
    final UpdateButtonClickListener clickListener;

    UpdateDownloadRunnable(UpdateButtonClickListener updateButtonClickListener) {
        this.clickListener = updateButtonClickListener;
    }

    @Override
    public void run() {
        if (this.clickListener.activity.cacheHelper.download(this.clickListener.activity.updateUrl, this.clickListener.activity.downloadDir, UpdateActivity.getSubpath(this.clickListener.activity.updateUrl), null)) {
            UpdateNotificationManager.getInstance(this.clickListener.activity).cancelNotification();
            this.clickListener.activity.handler.sendEmptyMessage(this.clickListener.activity.downloadDoneWhat);
            return;
        }
        UpdateNotificationManager.getInstance(this.clickListener.activity).cancelNotification();
        this.clickListener.activity.handler.sendEmptyMessage(this.clickListener.activity.downloadFailedWhat);
    }
}
