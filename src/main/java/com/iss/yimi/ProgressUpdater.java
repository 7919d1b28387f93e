/*
 * Refreshes the download progress bar and the percentage label, and cancels the timer once the
 * downloaded bytes equal the total size.
 */
package com.iss.yimi;

class ProgressUpdater implements Runnable {
    final ProgressTimerTask task;

    ProgressUpdater(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int progress = 0;
        // This is skipped while the total is zero, which avoids dividing by zero. For example, 512
        // of 2048 bytes gives 512*100/2048 = 25%.
        if (task.activity.downloader.getTotalSize() != 0) {
            progress = (int)
                    (task.activity.downloader.getDownloadedBytes() * 100 / task.activity.downloader.getTotalSize());
            task.activity.progressBar.setProgress(progress);
            task.activity.progressText.setText(progress + "%");
        }

        if (task.activity.downloader.getDownloadedBytes()
                == task.activity.downloader.getTotalSize()) {
            if (task.timer != null) {
                task.timer.cancel();
            }
        }
    }
}
