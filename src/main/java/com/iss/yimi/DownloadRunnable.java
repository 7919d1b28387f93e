/*
 * Background task that downloads the update file into the activity's download directory, then
 * reports success or failure to the activity's handler by message code.
 */
package com.iss.yimi;

class DownloadRunnable implements Runnable {
    final UpdateActivity activity;
    final String url;

    DownloadRunnable(UpdateActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // The download source is this task's url, while the target file name is derived from
        // activity.url.
        boolean status = activity.downloader.download(
                url, activity.downloadDir, UpdateActivity.getSubpath(activity.url),
                null);
        if (status) {
            activity.downloadHandler.sendEmptyMessage(activity.downloadDoneWhat);
        } else {
            activity.downloadHandler.sendEmptyMessage(activity.downloadFailedWhat);
        }
    }
}
