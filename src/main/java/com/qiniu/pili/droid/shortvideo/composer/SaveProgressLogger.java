/*
 * A save listener that ComposerSurfaceListener installs on the composer's video processor. Each
 * callback only logs its event and value under the composer tag, so success, failure, cancellation
 * and progress have no other effect here.
 */
package com.qiniu.pili.droid.shortvideo.composer;

import com.qiniu.pili.droid.shortvideo.VideoSaveListener;
import com.qiniu.pili.droid.shortvideo.util.Logger;

class SaveProgressLogger implements VideoSaveListener {
    final MultiVideoComposer mComposer;

    SaveProgressLogger(MultiVideoComposer composer) {
        mComposer = composer;
    }

    @Override
    public void onSaveVideoSuccess(String savedFile) {
        Logger.COMPOSER.info("MultiVideoComposer", "onSaveVideoSuccess: " + savedFile);
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        Logger.COMPOSER.info("MultiVideoComposer", "onSaveVideoFailed: " + errorCode);
    }

    @Override
    public void onSaveVideoCanceled() {
        Logger.COMPOSER.info("MultiVideoComposer", "onSaveVideoCanceled");
    }

    @Override
    public void onProgressUpdate(float percentage) {
        Logger.COMPOSER.info("MultiVideoComposer", "onProgressUpdate: " + percentage);
    }
}
