package com.pelvano.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales pictures to the width a list shows them at, and writes them back to their cache file.
 */
public class ImageManager {

	private static ImageManager instance;

	public static synchronized ImageManager getInitialize() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	/** The bitmap scaled to width, keeping its aspect ratio; null stays null. */
	public Bitmap resizeBitmap(Bitmap bitmap, int width) {
		if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) {
			return bitmap;
		}
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** The bitmap scaled to width, also saved as the cache file at path when that succeeds. */
	public Bitmap resizeBitmap(Context context, Bitmap bitmap, int width, String path) {
		Bitmap scaled = resizeBitmap(bitmap, width);
		if (scaled != null && path != null) {
			try {
				save(scaled, path);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return scaled;
	}

	/** The picture file at from, scaled to width x height and written to to. */
	public Bitmap resizeBitmap(String from, String to, int width, int height) throws IOException {
		Bitmap source = BitmapFactory.decodeFile(from);
		if (source == null) {
			throw new IOException("not a picture: " + from);
		}
		Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
		save(scaled, to);
		return scaled;
	}

	private static void save(Bitmap bitmap, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}
}
