/*
 * Downloads a URL to a given local path on a shared pool of five worker threads and reports the
 * file through a callback on the thread that made the request. loadingFile answers at once when
 * the path already holds a file. Otherwise it builds a Handler on the calling thread and queues a
 * DownloadThread. That task serialises work per URL and path, fetches into a temporary file,
 * renames it into place, retries once on failure and posts the file to the Handler. When both
 * attempts fail, no callback is made.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncLoadingFile {
	private static final int MAX_THREAD_POOL = 5;

	private ExecutorService mEs = null;

	private static AsyncLoadingFile mAsyncLoadingImage = null;

	private int mScreenWidth = 0;
	private int mScreenHeight = 0;

	private AsyncLoadingFile() {
		if (mEs == null) {
			mEs = Executors.newFixedThreadPool(MAX_THREAD_POOL);
		}
	}

	/**
	 * 单例，初始化
	 *
	 * @return
	 */
	public synchronized static AsyncLoadingFile getInitialize() {
		if (mAsyncLoadingImage == null) {
			mAsyncLoadingImage = new AsyncLoadingFile();
		}
		return mAsyncLoadingImage;
	}

	public void loadingFile(final Context context, final String url, final String path, final int width, final ILoadingFileCallBack callBack) {

		// Blank URLs and ones not starting with http are dropped without any callback; https URLs
		// pass this check.
		if (StringUtils.isBlank(url) || !url.startsWith("http")) {
			return;
		}

		File file = new File(path);
		if (file.exists() && file.isFile()) {
			// Cache hit: the callback runs synchronously on the caller's thread, before
			// loadingFile returns.
			callBack.showFile(file, url);
			return;
		}

        // A Handler built with no arguments binds to the calling thread's Looper, so loadingFile
        // must be called from a thread that has one, and the result is delivered on that thread.
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj != null && callBack != null) {
					callBack.showFile((File) msg.obj, url);
				}
			}
		};

		mEs.submit(new DownloadThread(context, url, path, width, handler));
	}

	private void downloadFile(String url, String path) {
		LogUtil.i("test", "test downloadFile:"+url+"  path:"+path);
		File file = new File(path);
		File tmpFile = null;
		HttpURLConnection conn = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL tempUrl = new URL(url);
			conn = (HttpURLConnection) tempUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(20000);
			conn.setConnectTimeout(20000);

			conn.connect();

			// The data goes to a temporary file in the target's directory and is renamed only
			// after a full copy, so the target path never holds a partial download; if the rename
			// fails, the temporary file is deleted.
			tmpFile = File.createTempFile("download", ".tmp", file.getParentFile());
			fos = new FileOutputStream(tmpFile);
			is = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			fos.close();
			fos = null;
			if (!tmpFile.renameTo(file)) {
				tmpFile.delete();
			}
		} catch (Exception e) {
			if (LogUtil.DEBUG) {
				e.printStackTrace();
			}
			// 下载失败时删除不完整的文件，避免被当作已下载
			if (tmpFile != null) {
				tmpFile.delete();
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}

				if (is != null) {
					is.close();
				}

				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				if (LogUtil.DEBUG) {
					e.printStackTrace();
				}
			}
		}
	}

	public interface ILoadingFileCallBack {
		void showFile(File file, String url);
	}

	/**
	 * 下载文件线程
	 *
	 */
	public class DownloadThread implements Runnable {

		String imageUrl = null;
		Context context = null;
		String path = null;
		Handler handler = null;
		int width = 0;

		public DownloadThread(Context context, String imageUrl, String path, int width, Handler handler) {
			this.imageUrl = imageUrl;
			this.context = context;
			this.path = path;
			this.width = width;
			this.handler = handler;
		}

		public DownloadThread(Context context, String imageUrl, String path, Handler handler) {
			this.imageUrl = imageUrl;
			this.context = context;
			this.path = path;
			this.handler = handler;
		}

		@Override
		public void run() {
			if (imageUrl == null) {
				return;
			}

			// Interning url plus path gives one shared lock object per pair, so two tasks for the
			// same file run one after the other, and the second finds the file and skips the
			// download.
			synchronized ((imageUrl + String.valueOf(path)).intern()) {
				try {
					File file = new File(path);

					if (!file.exists() || !file.isFile()) {
						downloadFile(imageUrl, path);
						file = new File(path);

						if (!file.exists() || !file.isFile()) {
							// 下载失败，隔10毫秒再下载一次
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							downloadFile(imageUrl, path);
							file = new File(path);
						}
					}

					if (file.exists() && file.isFile()) {
						// Message code 1000 carries the File; the Handler ignores the code and
						// checks only that obj is present.
						handler.sendMessage(handler.obtainMessage(1000, file));
					}

				} catch (NullPointerException e) {
					if (LogUtil.DEBUG) {
						e.printStackTrace();
					}
				}
			}
		}

	}

}
