/*
 * On the UI thread, turns the downloader's byte counts into a whole percent for the bar and label,
 * and stops the timer once downloaded equals total.
 */
package com.pelvano.common.upload;

class ProgressUpdater implements Runnable
{
    final ProgressTimerTask timerTask;
    
    ProgressUpdater(ProgressTimerTask timerTask)
    {
        this.timerTask = timerTask;
    }
    
    @Override
    public void run()
    {
        if (timerTask.activity.downloader.getTotalSize() != 0)
        {
            // E.g. 512 of 2048 bytes gives 512*100/2048 = 25, shown as "25%"; the division
            // truncates.
            int progress = (int)(timerTask.activity.downloader.getDownloadedBytes() * 100 / timerTask.activity.downloader.getTotalSize());
            timerTask.activity.progressBar.setProgress(progress);
            timerTask.activity.progressText.setText(progress + "%");
        }
        
        if (timerTask.activity.downloader.getDownloadedBytes() == timerTask.activity.downloader.getTotalSize())
        {
            timerTask.timer.cancel();
        }
        
    }
    
}
