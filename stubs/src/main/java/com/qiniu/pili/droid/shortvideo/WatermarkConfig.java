// Stand-in for the short-video SDK's WatermarkConfig: which drawable is laid over a video, where, how big and how opaque (alpha 0-255).
package com.qiniu.pili.droid.shortvideo;

public class WatermarkConfig {
    int resourceId;
    int alpha = 255;
    float x;
    float y;
    int width;
    int height;

    public int getResourceId() {
        return resourceId;
    }

    public int getAlpha() {
        return alpha;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
