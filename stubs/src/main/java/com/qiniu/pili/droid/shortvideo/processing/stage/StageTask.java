// Stand-in for the short-video SDK's StageTask: one processing stage, which can be stopped.
package com.qiniu.pili.droid.shortvideo.processing.stage;

public class StageTask {
    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }
}
