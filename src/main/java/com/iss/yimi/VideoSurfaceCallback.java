/*
 * Ties the splash player to the surface's lifecycle. It attaches the player when the surface is
 * created, redraws on a size or format change, and detaches it when the surface is destroyed.
 */
package com.iss.yimi;

import android.view.SurfaceHolder;

import com.iss.yimi.util.LogUtil;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final IndexActivity activity;

    VideoSurfaceCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.warn("test", "surfaceView surfaceChanged");
        // Each callback checks the player first, because the player is released and set to null
        // when the video completes or fails.
        if (activity.player != null) {
            activity.player.redraw();
        }
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.warn("test", "surfaceView surfaceCreated");
        if (activity.player != null) {
            activity.player.setDisplay(holder);
        }
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.warn("test", "surfaceView surfaceDestroyed");
        if (activity.player != null) {
            // Passing null detaches the player from the surface that is about to be destroyed.
            activity.player.setDisplay(null);
        }
    }
}
