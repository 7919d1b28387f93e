/*
 * Keeps bitmaps in a process-wide LruCache budgeted at a tenth of the maximum heap, measured in
 * bytes. Keys added with isSave set are also recorded in mKeyList. recycle() and clear() walk that
 * list to remove and recycle those bitmaps, and clear() also empties the whole cache.
 */
package com.iss.yimi.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 图片缓存
 */
public class ImageLruCache {

	/**
	 * Created lazily by getInstance; the constructor is public, so separately built instances have
	 * their own caches.
	 */
	public static ImageLruCache mImageLruCache;

	private LruCache<String, Bitmap> mMemoryCache;

	private List<String> mKeyList = new ArrayList<String>();

	public static ImageLruCache getInstance() {
		if (mImageLruCache == null) {
			mImageLruCache = new ImageLruCache();
		}
		return mImageLruCache;
	}

	public ImageLruCache() {
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// For example, a 64 MB heap gives about 6.4 MB of bitmap bytes.
		final int cacheSize = maxMemory / 10;

		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Bytes per row times rows, so a 100×100 ARGB_8888 bitmap counts as 40,000 against
				// the byte budget.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// An existing entry is never replaced, and null bitmaps are ignored.
		if (getBitmapFromMemCache(key) == null) {
			if (bitmap != null) {
				mMemoryCache.put(key, bitmap);
			}
		}
	}
	
	public void addBitmapToMemoryCache(String key, Bitmap bitmap, boolean isSave) {
		if (getBitmapFromMemCache(key) == null) {
			if (bitmap != null) {
				mMemoryCache.put(key, bitmap);
				if (isSave) {					
					mKeyList.add(key);
				}
			}
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		if (key == null) {
			return null;
		}

		return mMemoryCache.get(key);
	}

	/* 对象被回收的时候这里面的数据也该全部释放 */
	public void recycle() {
		for (int i = 0; i < mKeyList.size(); i++) {
			// Fetched before removal, because after remove the lookup returns null and the bitmap
			// could not be recycled.
			Bitmap bt = getBitmapFromMemCache(mKeyList.get(i));
			mMemoryCache.remove(mKeyList.get(i));
			if (bt != null) {
				bt.recycle();
			}
		}
		mKeyList.clear();
		System.gc();
	}

	public void clear() {
		for (int i = 0; i < mKeyList.size(); i++) {
			Bitmap bt = getBitmapFromMemCache(mKeyList.get(i));
			mMemoryCache.remove(mKeyList.get(i));
			if (bt != null) {
				bt.recycle();
			}
		}
		// Untracked entries are dropped here without recycle().
		mMemoryCache.evictAll();
		mKeyList.clear();
		System.gc();
	}

}
