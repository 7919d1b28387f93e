/*
 * Save callback that only logs each save outcome and each progress update at info level under one
 * fixed tag, with no other effect on the save.
 */
package com.qiniu.pili.droid.shortvideo.core;

import com.qiniu.pili.droid.shortvideo.SaveCallback;
import com.qiniu.pili.droid.shortvideo.util.Logger;

final class SaveProgressLogger implements SaveCallback {
    @Override
    public void onSaveVideoSuccess(String path) {
        Logger.MAIN.info("TransitionMakerCore", "onSaveVideoSuccess: " + path);
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        Logger.MAIN.info("TransitionMakerCore", "onSaveVideoFailed: " + errorCode);
    }

    @Override
    public void onSaveVideoCanceled() {
        Logger.MAIN.info("TransitionMakerCore", "onSaveVideoCanceled");
    }

    @Override
    public void onProgressUpdate(float percentage) {
        // The value is logged as received, without scaling or range checks.
        Logger.MAIN.info("TransitionMakerCore", "onProgressUpdate: " + percentage);
    }
}
