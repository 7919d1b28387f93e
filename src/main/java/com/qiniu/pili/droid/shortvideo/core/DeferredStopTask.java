/*
 * Runnable that stops a stage task, then notifies the coordinator reached through the callback
 * holder.
 */
package com.qiniu.pili.droid.shortvideo.core;

import com.qiniu.pili.droid.shortvideo.processing.stage.StageTask;

/**
 * 停止任务后通知所属的协调对象
 */
class DeferredStopTask implements Runnable {
    final StageTask task;
    final StageCoordinator.StageCallback holder;

    DeferredStopTask(StageCoordinator.StageCallback holder, StageTask task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void run() {
        task.stop();
        // Runs only after stop returns, so the coordinator never hears of a stop still in
        // progress.
        holder.coordinator.onTaskStopped();
    }
}
