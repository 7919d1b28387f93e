// Stand-in for the short-video SDK's AssetFilter: a colour filter from an image; no GL renderer runs here, so setup only loads the image.
package com.qiniu.pili.droid.shortvideo.effect.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetFilter {
    private final Context context;
    private final String path;
    private final boolean fromAssets;
    int viewportWidth;
    int viewportHeight;
    Bitmap image;

    public AssetFilter(Context context, String path, boolean fromAssets) {
        this.context = context;
        this.path = path;
        this.fromAssets = fromAssets;
    }

    public void setViewportSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    /** Loads the filter image from the assets or the file system; false when it can't be read. */
    public boolean setup() {
        if (!fromAssets) {
            image = BitmapFactory.decodeFile(path);
            return image != null;
        }
        try (InputStream in = context.getAssets().open(path)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            image = null;
        }
        return image != null;
    }
}
