package com.iss.yimi;

import android.view.SurfaceHolder;

import app.common.Logger;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final IndexActivity activity;

    VideoSurfaceCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.warn("test", "surfaceView surfaceChanged");
        if (activity.player != null) {
            activity.player.redraw();
        }
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
        Logger.warn("test", "surfaceView surfaceCreated");
        if (activity.player != null) {
            activity.player.setDisplay(holder);
        }
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.warn("test", "surfaceView surfaceDestroyed");
        if (activity.player != null) {
            activity.player.setDisplay(null);
        }
    }
}
