/*
 * Runnable that calls the host's tick, then reschedules itself on the host's handler.
 */
package com.qiniu.pili.droid.shortvideo.core;

// 周期性执行，每次执行后按固定间隔重新投递自身
class TickRunnable implements Runnable {
    final PreviewHost owner;
    final long delayMillis;

    TickRunnable(PreviewHost owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        owner.onTick();

        // Reposting after onTick measures each delay from the tick's end; an exception in onTick
        // skips the repost.
        owner.handler.postDelayed(this, delayMillis);
    }
}
