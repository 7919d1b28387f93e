/*
 * Runs on the UI thread once per timer tick to drive the ad countdown label on IndexActivity,
 * which it reaches through the AdCountdownTask that posted it. While countdown is positive and
 * playback isn't paused, it decrements the count and shows it again. Otherwise, if the count has
 * not been initialized yet and the player reports a positive duration, it seeds countdown and
 * totalDuration from that duration.
 */
package com.iss.yimi;

import com.iss.yimi.util.LogUtil;

class AdCountdownRunnable implements Runnable {
    final AdCountdownTask timerTask;

    AdCountdownRunnable(AdCountdownTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        LogUtil.warn("test", "284 timerAd durationAd:" + this.timerTask.activity.countdown);
        if (this.timerTask.activity.countdown > 0 && !this.timerTask.activity.paused) {
            this.timerTask.activity.countdown--;
            this.timerTask.activity.waitDurationView.setText(this.timerTask.activity.getString(R.string.jump_over_time, "" + this.timerTask.activity.countdown));

            // When the count reaches zero, videoTimer is cancelled and set to null, so the skip
            // and web listeners find nothing left to cancel.
            if (this.timerTask.activity.countdown <= 0 && this.timerTask.activity.videoTimer != null) {
                this.timerTask.activity.videoTimer.cancel();
                this.timerTask.activity.videoTimer = null;
            }
        } else if (!this.timerTask.activity.initialized && this.timerTask.activity.player != null && (int) (this.timerTask.activity.player.getDuration() / 1000L) > 0) {
            this.timerTask.activity.initialized = true;
            // The player duration is divided by 1000 and truncated, so 15400 gives 15.
            // totalDuration keeps this starting value so the click listeners can work out the
            // seconds watched.
            this.timerTask.activity.countdown = (int) (this.timerTask.activity.player.getDuration() / 1000L);
            this.timerTask.activity.totalDuration = this.timerTask.activity.countdown;
            this.timerTask.activity.waitDurationView.setText(this.timerTask.activity.getString(R.string.jump_over_time, "" + this.timerTask.activity.countdown));
        }
    }
}
