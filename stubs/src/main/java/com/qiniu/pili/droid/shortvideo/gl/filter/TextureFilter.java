// Stand-in for the short-video SDK's TextureFilter: draws a named texture image; no GL renderer runs here, so it keeps its sizes, and its output is the size it was prepared for.
package com.qiniu.pili.droid.shortvideo.gl.filter;

public class TextureFilter {
    final String name;
    final String path;
    int viewportWidth;
    int viewportHeight;
    int outputWidth;
    int outputHeight;

    public TextureFilter(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public void setViewportSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public void prepare(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
