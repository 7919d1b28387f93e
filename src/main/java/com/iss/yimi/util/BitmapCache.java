/*
 * Keeps bitmaps in a string-keyed LRU cache whose limit is counted in bytes, each entry weighing
 * its row byte count times its pixel height.
 */
package com.iss.yimi.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

 class BitmapCache extends LruCache<String, Bitmap> {

     final ImageLruCache owner;

     BitmapCache(final ImageLruCache owner, final int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
