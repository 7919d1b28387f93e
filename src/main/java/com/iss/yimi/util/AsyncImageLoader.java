/*
 * Loads images into views off the UI thread, returning at once when the in-memory LRU cache
 * already holds the bitmap for a URL. display tags the ImageView with its URL, builds a cache file
 * path from FileManager and the URL's cache key, and passes on through loadImage to loadBitmap. On
 * a cache miss, loadBitmap submits a DownloadTask to a fixed pool of five threads. The task
 * decodes the cached file, or else fetches it (a video frame or an HTTP download), optionally
 * resizes it, caches it by URL and posts it to a BitmapMessageHandler. All decoding is downsampled
 * to the screen size, which the first decode measures and the singleton then shares across
 * threads.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelvano.common.util.PrefsHelper;

import com.pelvano.common.util.PhotoPicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片
 */
public class AsyncImageLoader {

	/**
	 * Pool size: at most five DownloadTasks run at once, and later ones wait in the executor's
	 * queue.
	 */
	private static final int THREAD_COUNT = 5;
	private ExecutorService executor = null;
	/**
	 * Screen size in pixels, 0 until getBitmap first reads the display metrics; after that it is
	 * the decode bound for every call.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;

	private static AsyncImageLoader instance;

	/**
	 * Runs only through getInstance, so the process gets one instance and one thread pool.
	 */
	private AsyncImageLoader() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(THREAD_COUNT);
		}
	}

	/**
	 * Synchronized so that concurrent first calls cannot each build an instance with its own pool.
	 */
	public static synchronized AsyncImageLoader getInstance() {

		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/**
	 * Reads a frame through MediaMetadataRetriever with an empty header map and, when one comes
	 * back, writes it to filePath as PNG at quality 100. Errors are only logged, so the caller
	 * detects failure by decoding filePath afterwards.
	 */
	private void downloadVideoFrame(String imageUrl, String filePath) {

		LogUtil.warn("AsyncLoadingImage", "downloadVideoImage videoUrl:" + imageUrl);
		LogUtil.warn("AsyncLoadingImage", "downloadVideoImage path:" + filePath);

		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {

			// 取得视频的第一帧
			retriever.setDataSource(imageUrl, new HashMap());
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException e) {
			LogUtil.warn("AsyncLoadingImage", "downloadVideoImage IllegalArgumentException");
			e.printStackTrace();
		} finally {
			try {
				// Done in finally, so the retriever is released even when setDataSource throws.
				retriever.release(); // declares IOException since API 29
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}

		if (bitmap != null) {
			LogUtil.warn("AsyncLoadingImage", "downloadVideoImage bitmap != null");
			// 将第一帧保存在本地
			File frameFile = new File(filePath);

			if (frameFile.exists()) {
				frameFile.delete();
			}
			try {

				FileOutputStream fos = new FileOutputStream(frameFile);
				// The inner finally closes the stream even if compress throws, and the outer
				// catches then log the error.
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				LogUtil.warn("AsyncLoadingImage", "downloadVideoImage end");

			} catch (FileNotFoundException e) {
				LogUtil.warn("AsyncLoadingImage", "downloadVideoImage FileNotFoundException");
				e.printStackTrace();
			} catch (IOException e) {
				LogUtil.warn("AsyncLoadingImage", "downloadVideoImage IOException");
				e.printStackTrace();
			}

		}
	}

	/**
	 * 显示图片
	 * 
	 * @param context
	 * @param imageView
	 * @param imageUrl
	 */
	public void display(Context context, final ImageView imageView, String imageUrl) {

		// The tag records which URL this view asked for last; the callback is given the view.
		imageView.setTag(imageUrl);
		try {
			// Special case for kefu.png. When the stored "kefu_png_v" differs from vCode, the new
			// version is saved and the cached file is deleted, so the load below downloads it
			// again. For example, on a fresh install the default "0" is not "1", so the file is
			// deleted exactly once.
			if (imageUrl != null && imageUrl.indexOf("kefu.png") != -1) {
				String vCode = "1";
				if (!PrefsHelper.getInstance(context).getString("kefu_png_v", "0").equals(vCode)) {
					LogUtil.info("test kefu png update");
					PrefsHelper.getInstance(context).putString("kefu_png_v", vCode);
					String path = FileManager.getInstance().getFilePath(context, "/YIMI/cache/img/") + FileManager.getInstance().toCacheKey(imageUrl);
					File file = new File(path);
					if (file.exists())
						file.delete();
				}
			}
		} catch (Exception e) {
			// A failure here only prints, and the load below still runs.
			e.printStackTrace();
		}
		// Same path formula as the kefu branch, so that deletion removes the very file the task
		// will look for.
		String filePath = FileManager.getInstance().getFilePath(context, "/YIMI/cache/img/") + FileManager.getInstance().toCacheKey(imageUrl);
		loadImage(context, imageUrl, filePath, new TagCheckImageCallback(this, imageView));
	}

	/**
	 * 限制宽高
	 * 
	 * @param context
	 * @param imageView
	 * @param imageUrl
	 * @param with
	 *            限制宽度
	 * @param boMuch
	 */
	public void display(Context context, final ImageView imageView, String imageUrl, int with, boolean boMuch) {

		imageView.setTag(imageUrl);

		String filePath = FileManager.getInstance().getFilePath(context, "/YIMI/cache/img/") + FileManager.getInstance().toCacheKey(imageUrl);
		// A width above 0 makes DownloadTask resize the bitmap; boMuch reaches the callback as
		// limDim.
		loadImage(context, imageUrl, filePath, with, boMuch, new TagCheckSizedImageCallback(this, imageView));
	}

	/**
	 * 加载图片
	 * 
	 * @param context
	 * @param imageUrl
	 */
	@SuppressLint("HandlerLeak")
	public void loadImage(Context context, String imageUrl, String filePath, final DrawableLoadListener listener) {

		// Width 0 means DownloadTask skips resizing.
		loadBitmap(context, imageUrl, filePath, 0, new BitmapCacheCallback(this, listener));
	}

	/**
	 * 加载图片，可以限制图片大小
	 * 
	 * @param context
	 * @param imageUrl
	 * @param filePath
	 * @param with
	 * @param listener
	 */
	@SuppressLint("HandlerLeak")
	public void loadImage(Context context, String imageUrl, String filePath, int with, boolean limDim, final DrawableLoadListener listener) {
		loadBitmap(context, imageUrl, filePath, with, new CachingBitmapCallback(this, limDim, listener));
	}

	/**
	 * 加载图片
	 * 
	 * @param context
	 * @param imageUrl
	 * @param filePath
	 * @param listener
	 */
	public void loadBitmap(Context context, String imageUrl, String filePath, int with, BitmapLoadListener listener) {

		LogUtil.warn("AsyncLoadingImage", "loadingBitmap");

		// Only URLs starting with "http" load; for null, empty or local paths the listener is
		// never called.
		if (StringUtils.isEmpty(imageUrl) || !imageUrl.startsWith("http"))
			return;

		// 检查缓存中是否已有图片
		if (ImageLruCache.getInstance().getBitmapFromMemCache(imageUrl) != null) {
			listener.showBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(imageUrl), imageUrl);
			return;
		}
		// The task posts its result through this handler, which carries the listener and the URL.
		BitmapMessageHandler handler = new BitmapMessageHandler(this, listener, imageUrl);
		DownloadTask task = new DownloadTask(context, imageUrl, filePath, with, handler);
		executor.submit(task);
	}

	public class DownloadTask implements Runnable {

		String imageUrl = null;
		Context context = null;
		String filePath = null;
		Handler handler = null;
		/**
		 * Target width passed to resizeBitmap; 0 or less skips resizing.
		 */
		int with = 0;

		public DownloadTask(Context ctx, String url, String filePath, Handler handler) {
			this.imageUrl = url;
			this.context = ctx;
			this.filePath = filePath;
			this.handler = handler;
		}

		public DownloadTask(Context ctx, String url, String filePath, int with, Handler handler) {
			this.imageUrl = url;
			this.context = ctx;
			this.filePath = filePath;
			this.with = with;
			this.handler = handler;
		}

		@Override
		public void run() {

			if (imageUrl == null) {
				return;
			}
			// The interned URL is locked, so tasks for equal URLs run one at a time.
			synchronized (imageUrl.intern()) {
				try {

					LogUtil.warn("AsyncLoadingImage", "DownloadThread imageUrl:" + imageUrl);

					// A file already on disk is used without any network access.
					Bitmap bitmap = getBitmap(context, filePath);
					if (bitmap == null) {
						LogUtil.warn("AsyncLoadingImage", "DownloadThread imageUrl:" + imageUrl + "  bitmap == null");

						if (ActivityLauncherUtil.isVideoFile(imageUrl)){
							downloadVideoFrame(imageUrl, filePath);
						}else{
							downloadFile(imageUrl, filePath);
						}
						

						bitmap = getBitmap(context, filePath);

						// One retry after 10 ms, always through downloadFile, even for a video
						// URL.
						if (bitmap == null) {
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							downloadFile(imageUrl, filePath);
							bitmap = getBitmap(context, filePath);
						}
					}

					// If decoding still fails, nothing is posted and the listener is never called.
					if (bitmap != null) {
						LogUtil.warn("AsyncLoadingImage", "DownloadThread imageUrl:" + imageUrl + "  bitmap != null");
						// 图片大小
						if (with > 0) {
							bitmap = PhotoPicker.getInstance().resizeBitmap(context, bitmap, with, filePath);
						}
						// Cached under the URL, so later loadBitmap calls for it return at the
						// cache check without a task.
						ImageLruCache.getInstance().addBitmapToMemoryCache(imageUrl, bitmap);
						// The bitmap travels as the message's obj, with what code 1000.
						Message msg = handler.obtainMessage(1000, bitmap);
						handler.sendMessage(msg);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取Drawable
	 * 
	 * @param filePath
	 * @return
	 */
	private Drawable getDrawable(Context context, String filePath) {

		if (FileManager.getInstance().fileExists(filePath)) {
			Bitmap bitmap = getBitmap(context, filePath);
			return new BitmapDrawable(bitmap);
		}
		return null;
	}

	/**
	 * Downsamples the file to w by h and writes the result back over the same path as JPEG at
	 * quality 80; when decoding gives null, the file is left as it was.
	 */
	public void decodeAndSave(final String filePath, final int w, final int h) {
		Bitmap bit = decodeSampledBitmap(filePath, w, h);
		saveBitmap(filePath, bit);
	}

	/**
	 * Uses 20 s connect and read timeouts. All errors are swallowed and a partly written file is
	 * deleted; callers find out only when decoding fails.
	 */
	private void downloadFile(final String url, final String filePath) {

		File file = new File(filePath);

		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		HttpURLConnection connection = null;

		try {

			/* Open a connection to that URL. */
			connection = (HttpURLConnection) new URL(url).openConnection();

			connection.setRequestMethod("GET");
			connection.setReadTimeout(20000);
			connection.setConnectTimeout(20000);

			connection.connect();
			// The file is opened only after connect succeeds. For an HTTP error status,
			// getInputStream throws, and the catch then deletes the empty file.
			fileOutputStream = new FileOutputStream(file);
			inputStream = connection.getInputStream();
			byte[] buffer = new byte[1024];
			int readLength;
			while ((readLength = inputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, readLength);
			}
			fileOutputStream.flush();

		}

		catch (Exception e) {
			// Removing the partial file keeps getBitmap from decoding a truncated image.
			file.delete();
			if (LogUtil.debugEnabled) {
				e.printStackTrace();
			}

		}

		finally {

			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				if (LogUtil.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Needs a context only on the first call, to measure the screen; the result is
	 * decodeSampledBitmap bounded by screen width and height.
	 */
	public Bitmap getBitmap(Context context, String filePath) {

		if (screenWidth <= 0 || screenHeight <= 0) {
			// 获取屏幕大小
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowMgr.getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
		}

		return decodeSampledBitmap(filePath, screenWidth, screenHeight);
	}

	/**
	 * 从指定文件路径创建Bitmap
	 * 
	 * @param filePath
	 * @param width
	 * @param height
	 * @return
	 */
	public Bitmap decodeSampledBitmap(String filePath, int width, int height) {

		// Checked by file path, a key separate from the URL keys that DownloadTask uses.
		if (ImageLruCache.getInstance().getBitmapFromMemCache(filePath) != null)
			return ImageLruCache.getInstance().getBitmapFromMemCache(filePath);

		/*
		 * 更新文件的最后修改时间
		 */
		FileManager.getInstance().setFileLastModified(filePath, System.currentTimeMillis());

		// First decode with inJustDecodeBounds=true to check dimensions
		final Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		int sampleSize = 1;

		int targetWidth = options.outWidth;
		int targetHeight = options.outHeight;

		// Halves while both sides exceed the bounds. Example: a 4000x3000 file with a 1080x1920
		// screen gives 2000x1500 after one step, and 1500 is not above 1920, so sampleSize is 2.
		// If the bounds can't be read, the sizes aren't positive and sampleSize stays 1.
		while (targetWidth > width && targetHeight > height) {
			sampleSize *= 2;
			targetWidth /= 2;
			targetHeight /= 2;
		}
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = null;

		try {

			File file = new File(filePath);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(filePath, options);
				// Cached under the file path, so the next decode of this path returns this bitmap
				// and skips the file read.
				ImageLruCache.getInstance().addBitmapToMemoryCache(filePath, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Replaces filePath with the bitmap as JPEG at quality 80; a null bitmap leaves the file
	 * alone, and errors are only printed.
	 */
	public void saveBitmap(String filePath, Bitmap bitmap) {

		if (bitmap == null)
			return;

		File file = new File(filePath);

		FileOutputStream fos = null;
		try {

			if (file.exists()) {
				file.delete();
			}
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Receives the loaded bitmap together with the URL it was requested for.
	 */
	public interface BitmapLoadListener {
		public void showBitmap(Bitmap bitmap, String imageUrl);
	}

	public interface DrawableLoadListener {
		public void onDrawableLoaded(Drawable drawable, String imageUrl);
	}

}
