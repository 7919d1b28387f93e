/*
 * Keeps decoded bitmaps in a string-keyed memory cache, shared through a static instance that
 * getInstance creates on its first call. Each bitmap is weighed by its byte count against a budget
 * of one tenth of the heap limit. Callers add bitmaps with addBitmapToMemoryCache and read them
 * with getBitmapFromMemCache. Entries added with the flag set are also kept in a key list, so
 * recycle or clear can remove them and free their pixel memory.
 */
package com.pelvano.common.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.ArrayList;
import java.util.List;

public class ImageLruCache {

    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * Holds the keys added with def set to true; only these bitmaps have Bitmap.recycle called in
     * recycle and clear.
     */
    private List<String> mKeyList = new ArrayList<String>();

    public static ImageLruCache mImageLruCache;

    public static ImageLruCache getInstance() {
        if (mImageLruCache == null) mImageLruCache = new ImageLruCache();
        return mImageLruCache;
    }


    public ImageLruCache() {
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Budget in bytes, matching sizeOf: with a 256 MB heap limit the cache holds about 25.6 MB
        // before it evicts the least recently used entries.
        final int cacheSize = maxMemory / 10;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A 100x100 ARGB_8888 bitmap has 400 row bytes, so it counts as 40000 bytes.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry under the key is kept rather than replaced, and a null bitmap is
        // dropped.
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap, boolean def) {
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
            if (def)
                mKeyList.add(key);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        if (key == null) return null;
        return mMemoryCache.get(key);
    }

    public void recycle() {
        for (int i = 0; i < mKeyList.size(); i++) {
            Bitmap bitmap = getBitmapFromMemCache(mKeyList.get(i));
            mMemoryCache.remove(mKeyList.get(i));
            if (bitmap != null)
                bitmap.recycle();
        }
        mKeyList.clear();
        System.gc();
    }

    public void clear() {
        for (int i = 0; i < mKeyList.size(); i++) {
            Bitmap bitmap = getBitmapFromMemCache(mKeyList.get(i));
            mMemoryCache.remove(mKeyList.get(i));
            if (bitmap != null)
                bitmap.recycle();
        }

        mKeyList.clear();

        // Also drops untracked entries, without recycling their bitmaps.
        mMemoryCache.evictAll();

        System.gc();
    }

}
