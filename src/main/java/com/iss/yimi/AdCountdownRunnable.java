package com.iss.yimi;

import android.widget.TextView;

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
            AdCountdownTask adCountdownTask = this.timerTask;
            adCountdownTask.activity.countdown--;
            TextView textView = this.timerTask.activity.waitDurationView;
            textView.setText(this.timerTask.activity.getString(R.string.jump_over_time, "" + this.timerTask.activity.countdown));

            if (this.timerTask.activity.countdown <= 0 && this.timerTask.activity.videoTimer != null) {
                this.timerTask.activity.videoTimer.cancel();
                this.timerTask.activity.videoTimer = null;
            }
        } else if (!this.timerTask.activity.initialized && this.timerTask.activity.player != null && (int) (this.timerTask.activity.player.getDuration() / 1000L) > 0) {
            this.timerTask.activity.initialized = true;
            IndexActivity indexActivity = this.timerTask.activity;
            indexActivity.countdown = (int) (indexActivity.player.getDuration() / 1000L);
            IndexActivity indexActivity2 = this.timerTask.activity;
            indexActivity2.totalDuration = indexActivity2.countdown;
            TextView textView2 = this.timerTask.activity.waitDurationView;
            textView2.setText(this.timerTask.activity.getString(R.string.jump_over_time, "" + this.timerTask.activity.countdown));
        }
    }
}
