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
	public long totalSize = 6244726;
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
			urlConnection.setConnectTimeout(10000);
			urlConnection.connect();
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				totalSize = urlConnection.getContentLength();
				File dir = new File(directory);
				File file = new File(directory + "/" + fileName);
				File tempFile = new File(directory + "/tmp-" + fileName);
				file.setExecutable(true, false);
				file.setReadable(true, false);
				file.setWritable(true, false);
				tempFile.setExecutable(true, false);
				tempFile.setReadable(true, false);
				tempFile.setWritable(true, false);

				if (!dir.exists()) {
					dir.mkdirs();
					dir.setExecutable(true, false);
					dir.setReadable(true, false);
					dir.setWritable(true, false);
				}
				if (tempFile.exists())
					tempFile.delete();
				InputStream inputStream = urlConnection.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				byte[] data = new byte[10240];
				int count = 0;
				while ((count = inputStream.read(data)) != -1) {
					downloadedBytes += count;
					bos.write(data, 0, count);
				}
				bos.close();
				inputStream.close();
				
				byte[] fileBytes = bos.toByteArray();
				FileOutputStream fos = new FileOutputStream(tempFile);
				fos.write(fileBytes);
				fos.close();
				
				if (null != expectedHash) {
					if (!HashUtil.verify(expectedHash, tempFile)) {
						return false;
					}
				}

				if (file.exists())
					file.delete();
				tempFile.renameTo(file);
				file.setExecutable(true, false);
				file.setReadable(true, false);
				file.setWritable(true, false);
				
				return true;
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
