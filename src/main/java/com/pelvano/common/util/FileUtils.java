/*
 * Static helpers for local files: creating a file together with its folders, reading and writing
 * whole text files, copying, saving bitmaps as JPEG, checking external storage and deleting
 * directory trees. Most methods join folder and name by plain string concatenation, so folder
 * arguments must already end with a separator; copyFile opens its files with File(parent, child)
 * but checks existence the concatenating way. Streams are closed in finally blocks through
 * CommonUtils.closeQuietly.
 */
package com.pelvano.common.util;

import com.pelvano.common.utils.CommonUtils;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class FileUtils {
	
	/**
	 * Creates any missing directories, then an empty file if none exists; an existing file is
	 * returned unchanged. ("a/b/", "c.txt") gives a/b/c.txt, while ("a/b", "c.txt") gives
	 * a/bc.txt.
	 */
	public static File createFile(String folderPath, String fileName)
			throws IOException {
		File destDir = new File(folderPath);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		File file = new File(folderPath + fileName);
		if (!file.exists()) {
			file.createNewFile();
		}

		return file;
	}

	public static File createFileFromPath(String path) throws IOException {

		// Splits just after the last '/': "a/b/c.txt" gives folder "a/b/" and name "c.txt"; a path
		// with no '/' gives an empty folder and the whole path as name.
		int split = path.lastIndexOf("/") + 1;

		return createFile(path.substring(0, split), path.substring(split));

	}

	public static boolean exists(String folder, String name) {
		File file = new File(folder + name);
		// True only for an existing entry that is not a directory.
		return file.exists() & !file.isDirectory();

	}

	public static String readFileText(String folder, String filename)
			throws IOException {
		// Null parts become "", so a null folder reads filename relative to the working directory.
		if (folder == null)
			folder = "";
		if (filename == null)
			filename = "";

		return readStream(new FileInputStream(folder + filename));
	}

	/**
	 * Synchronized on the class, so two writes through this method never interleave. Mode "rws"
	 * writes content and metadata synchronously, and setLength trims leftovers: writing 4 bytes
	 * over a 10-byte file leaves a 4-byte file. getBytes uses the platform default charset.
	 */
	public static synchronized void writeFileText(String path, String text)
			throws IOException {

		File file = createFileFromPath(path);
		RandomAccessFile rFile = new RandomAccessFile(file, "rws");
		try {
			byte[] arr = text.getBytes();
			rFile.setLength(arr.length);
			rFile.write(arr);
		} finally {
			CommonUtils.closeQuietly(rFile);
		}
	}

	/**
	 * Missing paths and directories are ignored, since exists() is false for both.
	 */
	public static void deleteFile(String folder, String jsFname) {
		if (!FileUtils.exists(folder, jsFname)) {
			return;
		}
		File file = new File(folder + jsFname);
		file.delete();
	}

	/**
	 * Returns false when the source is missing or any exception occurs. The destination is created
	 * first, and FileOutputStream truncates an existing destination before copying in 8 KB chunks.
	 */
	public static boolean copyFile(String src_folder, String filename,
			String dest_folder, String destname) {
		if (!FileUtils.exists(src_folder, filename)) {
			return false;
		}
		FileInputStream inStream = null;
		FileOutputStream outStream = null;

		BufferedInputStream bufInStream = null;
		BufferedOutputStream bufOutStream = null;

		try {
			File src = new File(src_folder, filename);
			File dest = new File(dest_folder, destname);
			if (!FileUtils.exists(dest_folder, destname)) {
				FileUtils.createFile(dest_folder, destname);
			}
			inStream = new FileInputStream(src);
			bufInStream = new BufferedInputStream(inStream);
			outStream = new FileOutputStream(dest);
			bufOutStream = new BufferedOutputStream(outStream);
			byte[] buf = new byte[8192];
			int read = -1;
			while ((read = inStream.read(buf)) != -1) {
				bufOutStream.write(buf, 0, read);
			}
			bufOutStream.flush();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			CommonUtils.closeQuietly(bufInStream);
			CommonUtils.closeQuietly(inStream);
			CommonUtils.closeQuietly(bufOutStream);
			CommonUtils.closeQuietly(outStream);
		}
	}

	public static void saveBitmap(Bitmap bitmap, String bitName,
			String tmp_catch_path) throws IOException {
		// With a null bitmap nothing is written and no file is created.
		if (bitmap == null) {
			return;
		}
		File file = createFile(tmp_catch_path, bitName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Always JPEG at quality 75, whatever the file name's extension.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
		} finally {
			CommonUtils.closeQuietly(fos);
		}
	}

	public static void saveBitmapToPath(Bitmap bitmap, String path)
			throws IOException {
		if (bitmap == null) {
			return;
		}
		// Parent directories are not created here; createNewFile throws IOException when the
		// parent is missing.
		File file = new File(path);
		if (!file.exists()) {
			file.createNewFile();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
		} finally {
			CommonUtils.closeQuietly(fos);
		}
	}

	/**
	 * Lines are joined with no separator, so lines "a", "# x", "b" give "ab"; a comment marker
	 * after leading spaces is not skipped.
	 */
	private static String readStream(InputStream ins) throws IOException {
		InputStreamReader insReader = null;
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		try {
			insReader = new InputStreamReader(ins);
			reader = new BufferedReader(insReader);
			String data;
			while ((data = reader.readLine()) != null) {
				// ignore commented lines
				if (!data.startsWith("//") && !data.startsWith("#"))
					sb.append(data);
			}
			return sb.toString();
		} finally {
			CommonUtils.closeQuietly(reader);
			CommonUtils.closeQuietly(insReader);
			CommonUtils.closeQuietly(ins);
		}
	}

	/**
	 * Only MEDIA_MOUNTED counts; a read-only mount returns false.
	 */
	public static boolean isExternalStorageMounted() {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = true;
		} else
			mExternalStorageAvailable = false;

		return mExternalStorageAvailable;
	}

	/**
	 * Depth-first: children are removed before their directory because File.delete fails on a
	 * non-empty directory. When list() returns null the directory is deleted directly without
	 * recursing.
	 */
	public static void deleteRecursively(String filePath) {
		File file = new File(filePath);

		if (!file.exists())
			return;

		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			String[] files = file.list();
			if (files == null) {
				file.delete();
				return;
			} else {
				for (String f : files) {
					deleteRecursively(new File(file, f).getPath());
				}
				file.delete();
			}
		}

	}
}
