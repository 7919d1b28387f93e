/*
 * Runnable that downloads the splash video from url into the given directory and file name with
 * the activity's video downloader, ignoring the result.
 */
package com.iss.yimi;

class IndexLoadRunnable implements Runnable {
    final IndexActivity activity;
    final String directory;
    final String url;
    final String fileName;

    IndexLoadRunnable(IndexActivity activity, String url, String directory, String fileName) {
        this.activity = activity;
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        activity.videoDownloader.download(
                url, directory, fileName, null);
    }
}
