/*
 * Runnable that calls onTimerTick on the player the given TimerHolder refers to.
 */
package com.iss.yimi.videoplay;

class OwnerCallRunnable implements Runnable {
    private final JCVideoPlayer.TimerHolder owner;
    OwnerCallRunnable(JCVideoPlayer.TimerHolder owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.videoPlayer.onTimerTick();
    }
}
