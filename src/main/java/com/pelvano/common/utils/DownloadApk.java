/*
 * Downloads a file over HTTP into memory, writes it to a temporary file, optionally checks it
 * against an MD5 value, and then renames it to its final name. downloadingApk updates
 * downloadedSize and size as it runs, and the two getters expose those values for progress
 * display.
 */
package com.pelvano.common.utils;

import com.pelvano.common.util.HashUtil;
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
public class DownloadApk {
	
	public Context mContext;
	public long downloadedSize=0;	//已经下载的大小
	/**
	 * Starting value, used until a 200 response replaces it with the Content-Length, which is -1
	 * when the server sends none.
	 */
	public long size=6244726;		//apk的完整大小

	public DownloadApk(Context context) {
		mContext = context;
	}

	/**
	 * Returns true only when the response is 200, the body is fully read and written, the MD5
	 * matches (when md5 is given) and the rename succeeds; every other path, including caught
	 * exceptions, returns false.
	 */
	public boolean downloadingApk(String filePath, String saveDir, String file, String md5) {

		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(filePath);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.connect();
			// Any status other than 200 skips the download and ends at the final return false.
			if (conn.getResponseCode() == 200) {
				size=conn.getContentLength();
				File imgFil = new File(saveDir);
				File saveFile = new File(saveDir + "/" + file);
				// Data is written under a "tmp-" name first, so a partial or unverified download
				// never sits under the final name.
				File tempFile = new File(saveDir + "/tmp-" + file);
				saveFile.setExecutable(true, false);
				saveFile.setReadable(true, false);
				saveFile.setWritable(true, true);

				tempFile.setExecutable(true, false);
				tempFile.setReadable(true, false);
				tempFile.setWritable(true, true);
				if (!imgFil.exists()) {
					imgFil.mkdirs();
					imgFil.setExecutable(true, false);
					imgFil.setReadable(true, false);
					imgFil.setWritable(true, true);
				}
				if (tempFile.exists()) {
					tempFile.delete();
				}
				is = conn.getInputStream();
				// The whole body is held in memory before it is written, which is why
				// OutOfMemoryError is caught below.
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				byte[] buffer = new byte[10 * 1024];
				int len = -1;
				while (true) {
					len = is.read(buffer);
					if (len == -1)
						break;
					downloadedSize+=len;
					bao.write(buffer, 0, len);
				}
				bao.close();
				is.close();
				byte[] b = bao.toByteArray();
				fos = new FileOutputStream(tempFile);
				fos.write(b);
				fos.close();
				//判断md5码，如果md5码不正确，无法使用
				if(md5!=null){
					// With a null md5 the check is skipped. On a mismatch the temp file is left in
					// place and the method returns false.
					boolean isMD5char=HashUtil.verify(md5, tempFile);
					if(!isMD5char){
						return false;
					}
				}
				if (saveFile.exists()) {
					saveFile.delete();
				}

				if (!tempFile.renameTo(saveFile)) {
					return false;
				}
				// Set after the rename, since only now does the file exist: readable and
				// executable by all users, writable only by the owner.
				saveFile.setExecutable(true, false);
				saveFile.setReadable(true, false);
				saveFile.setWritable(true, true);

				return true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		} finally {
			// Runs on every path, including the early returns, so the stream, the file and the
			// connection are always released.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}
	
	public long getDownloadedSize(){
		return downloadedSize;
	}
	
	public long getAllSize(){
		return size;
	}
	
}
