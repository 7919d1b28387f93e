/*
 * Bridges offscreen-surface callbacks into the composer. When the surface becomes available, it
 * gives that surface to the composer's video processor as output, with a logging save listener,
 * and starts the processor. On each drawn frame, it wakes any thread waiting on the composer's
 * frame lock and passes the frame's timestamp to the video encoder.
 */
package com.qiniu.pili.droid.shortvideo.composer;

import android.view.Surface;

import com.qiniu.pili.droid.shortvideo.gl.surface.OffscreenSurface;
import com.qiniu.pili.droid.shortvideo.util.Logger;

class ComposerSurfaceListener implements OffscreenSurface.FrameListener {
    final MultiVideoComposer mComposer;

    ComposerSurfaceListener(MultiVideoComposer composer) {
        mComposer = composer;
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    @Override
    public void onSurfaceAvailable(Object surfaceTextureOwner, Surface surface) {
        mComposer.mVideoProcessor.setVideoSaveListener(new SaveProgressLogger(mComposer));
        mComposer.mVideoProcessor.setOutputSurface(surface);
        mComposer.mVideoProcessor.start();
    }

    @Override
    public int onDrawFrame(int inTex, int width, int height, long pts, float[] matrix) {
        Logger.COMPOSER.debug("MultiVideoComposer", "offscreen surface onDrawFrame: " + pts);

        synchronized (mComposer.mFrameLock) {
            // The flag is set under the same lock as notify(), so a thread that checks
            // mFrameRendered under that lock sees the frame even if it starts waiting after this
            // call.
            mComposer.mFrameRendered = true;
            mComposer.mFrameLock.notify();
        }

        mComposer.mVideoEncoder.frameAvailable(pts);

        return inTex;
    }
}
