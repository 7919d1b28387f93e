/*
 * When the splash video finishes, this listener marks launch as ready and cancels and clears both
 * timers. It then releases the player, reports the ad action if an ad id is set, and tries to
 * finish the splash.
 */
package com.iss.yimi;

import com.aliyun.player.IPlayer;
import com.pelvano.common.util.StringUtils;

import com.iss.yimi.util.LogUtil;

class VideoCompletionListener implements IPlayer.OnCompletionListener {
    final IndexActivity activity;

    VideoCompletionListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override public void onCompletion() {
        LogUtil.warn("test", "aliyunVodPlayer onCompletion");
        IndexActivity.launchReady = true;
        // Clearing the timer here means IndexDelayTask, which calls checkFinishSplash only while
        // the timer is set, skips its own call.
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
        if (activity.videoTimer != null) {
            activity.videoTimer.cancel();
            activity.videoTimer = null;
        }
        if (activity.player != null) {
            activity.player.release();
            activity.player = null;
        }

        if (!StringUtils.isEmptyOrNull(activity.adPid)) {
            activity.handleAdAction(activity.adPid, "0", "0", activity.totalDuration);
        }
        activity.checkFinishSplash();
    }
}
