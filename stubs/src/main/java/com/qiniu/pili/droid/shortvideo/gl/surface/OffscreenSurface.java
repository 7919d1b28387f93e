// Stand-in for the short-video SDK's OffscreenSurface: only its frame listener type is used.
package com.qiniu.pili.droid.shortvideo.gl.surface;

import android.view.Surface;

public class OffscreenSurface {
    public interface FrameListener {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroyed();

        void onSurfaceAvailable(Object surfaceTextureOwner, Surface surface);

        int onDrawFrame(int texture, int width, int height, long timestampNs, float[] matrix);
    }
}
