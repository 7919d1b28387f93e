// Stand-in for the short-video SDK's stage coordinator: counts the processing stages that have stopped.
package com.qiniu.pili.droid.shortvideo.core;

class StageCoordinator {
    int stoppedTasks;

    synchronized void onTaskStopped() {
        stoppedTasks++;
    }

    static class StageCallback {
        final StageCoordinator coordinator;

        StageCallback(StageCoordinator coordinator) {
            this.coordinator = coordinator;
        }
    }
}
