// Stand-in for the short-video SDK's BitmapOverlay: an image laid over video frames; no GL renderer runs here, so it only keeps its placement.
package com.qiniu.pili.droid.shortvideo.gl.filter;

import android.graphics.Bitmap;

public class BitmapOverlay {
    final Bitmap bitmap;
    float alpha = 1f;
    float x;
    float y;
    int displayWidth;
    int displayHeight;
    int viewportWidth;
    int viewportHeight;

    public BitmapOverlay(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            displayWidth = bitmap.getWidth();
            displayHeight = bitmap.getHeight();
        }
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setViewportSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    /** Ready when there is an image to lay over. */
    public boolean setup() {
        return bitmap != null;
    }
}
