/*
 * Starts playback once the player is prepared, unless the index activity is paused at that moment.
 */
package com.iss.yimi;

import com.aliyun.player.IPlayer;

class VideoPreparedListener implements IPlayer.OnPreparedListener {
    final IndexActivity activity;

    VideoPreparedListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override public void onPrepared() {
        if (!activity.paused) {
            activity.player.start();
        }
    }
}
