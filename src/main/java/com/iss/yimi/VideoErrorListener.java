/*
 * On a playback error, logs the message, releases and clears the player, marks launch as ready,
 * and lets the splash finish without the video.
 */
package com.iss.yimi;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;

import com.iss.yimi.util.LogUtil;

class VideoErrorListener implements IPlayer.OnErrorListener {
    final IndexActivity activity;

    VideoErrorListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override public void onError(ErrorInfo errorInfo) {
        LogUtil.warn("test", "aliyunVodPlayer errorInfo:" + errorInfo.getMsg());
        if (activity.player != null) {
            activity.player.release();
            activity.player = null;
        }
        IndexActivity.launchReady = true;
        activity.checkFinishSplash();
    }
}
