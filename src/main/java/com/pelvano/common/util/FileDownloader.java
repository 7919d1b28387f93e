/*
 * Downloads a URL over HttpURLConnection into memory, writes the bytes to a temporary file next to
 * the target, optionally checks them with HashUtil.verify and then renames the temporary file onto
 * the target name. The public totalSize and downloadedBytes fields hold the reported length and
 * the bytes read so far; download updates both and the getters return them. Malformed URLs, I/O
 * errors and running out of memory are printed and reported as false.
 */
package com.pelvano.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FileDownloader {

	public Context context;
	/**
	 * Replaced by the response's Content-Length once a 200 reply arrives; getContentLength gives
	 * -1 when that header is absent.
	 */
	public long totalSize = 6244726;
	/**
	 * Incremented per chunk read and not reset when download starts, so a second call on the same
	 * instance adds to the earlier count.
	 */
	public long downloadedBytes = 0;

	public FileDownloader(Context c) {
		this.context = c;
	}

	/**
	 * Downloads sUrl to directory/fileName, checking expectedHash when it is given.
	 * 
	 * @return true if file downloaded successfully
	 */
	public boolean download(String sUrl, String directory, String fileName, String expectedHash) {
		try {
			URL url = new URL(sUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			// Limits connection setup to 10 000 ms.
			urlConnection.setConnectTimeout(10000);
			try {
			urlConnection.connect();
			// Only HTTP 200 leads to a write; any other status falls through to disconnect and
			// returns false.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				totalSize = urlConnection.getContentLength();
				File dir = new File(directory);
				File file = new File(directory + "/" + fileName);
				// For fileName "x.bin" the bytes first go to directory + "/tmp-x.bin", so the
				// target file stays untouched until the data has been written and checked.
				File tempFile = new File(directory + "/tmp-" + fileName);
				// ownerOnly false on read and execute grants them to everyone; ownerOnly true on
				// write keeps writing to the owner.
				file.setExecutable(true, false);
				file.setReadable(true, false);
				file.setWritable(true, true);
				tempFile.setExecutable(true, false);
				tempFile.setReadable(true, false);
				tempFile.setWritable(true, true);

				// The directory is created and given the same mode only when it does not already
				// exist.
				if (!dir.exists()) {
					dir.mkdirs();
					dir.setExecutable(true, false);
					dir.setReadable(true, false);
					dir.setWritable(true, true);
				}
				if (tempFile.exists())
					tempFile.delete();
				InputStream inputStream = urlConnection.getInputStream();
				// The whole body is held in memory before any disk write; an OutOfMemoryError on a
				// large body is caught below and yields false.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				try {
					byte[] data = new byte[10240];
					int count = 0;
					while ((count = inputStream.read(data)) != -1) {
						downloadedBytes += count;
						bos.write(data, 0, count);
					}
					bos.close();
				} finally {
					inputStream.close();
				}
				
				byte[] fileBytes = bos.toByteArray();
				FileOutputStream fos = new FileOutputStream(tempFile);
				try {
					fos.write(fileBytes);
				} finally {
					fos.close();
				}
				
				// A null expectedHash skips the check; a failed check returns false and leaves the
				// temporary file on disk.
				if (null != expectedHash) {
					if (!HashUtil.verify(expectedHash, tempFile)) {
						return false;
					}
				}

				// Any old target is deleted before the rename, and a failed renameTo returns
				// false.
				if (file.exists())
					file.delete();
				if (!tempFile.renameTo(file))
					return false;
				// Applied again to the renamed file so the final file ends up world-readable and
				// owner-writable.
				file.setExecutable(true, false);
				file.setReadable(true, false);
				file.setWritable(true, true);
				
				return true;
			}
			} finally {
				// Runs on every exit from the connected block, including the early returns.
				urlConnection.disconnect();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} 
		
		return false;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public long getTotalSize() {
		return totalSize;
	}

}
