/*
 * Loads remote images into ImageViews without blocking the caller. It checks the ImageLruCache
 * memory cache first, then a file cache, and downloads over HTTP only when both miss. showImage
 * tags the view with the URL and goes through loadingDrawable to loadingBitmap. On a memory miss,
 * loadingBitmap submits a DownloadThread to a fixed pool of five threads. That thread fills the
 * file, decodes it scaled to the screen size, optionally resizes it, and posts the bitmap to a
 * Handler created on the calling thread. Callbacks set the drawable only while the view's tag
 * still equals the URL, so a reused view is not given an older image.
 */
package com.pelvano.common.utils;

import com.iss.yimi.util.FileManager;
import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.StringUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iss.yimi.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片
 * 
 * 
 */
public class AsyncLoadingImage {

	/**
	 * 最大线程数
	 */
	private static final int MAX_THREAD_POOL = 5;

	/**
	 * Lazily created singleton; getInitialize is synchronized, so concurrent first calls build
	 * only one instance and one thread pool.
	 */
	private static AsyncLoadingImage mAsyncLoadingImage = null;
	private ExecutorService mEs = null;
	/**
	 * Screen size is looked up on the first getBitmapFromCache(Context, String) call and reused
	 * afterwards as the decode bounds.
	 */
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;

	private AsyncLoadingImage() {
		if (mEs == null) {
			mEs = Executors.newFixedThreadPool(MAX_THREAD_POOL);
		}
	}

	public static synchronized AsyncLoadingImage getInitialize() {
		if (mAsyncLoadingImage == null) {
			mAsyncLoadingImage = new AsyncLoadingImage();
		}
		return mAsyncLoadingImage;
	}

	public void showImage(Context context, final ImageView img,
			final String imageUrl) {
		// The tag is set before loading starts so the callback can tell whether the view still
		// wants this URL.
		img.setTag(imageUrl);

		try {
			// This step runs once: when the URL contains "kefu.png" and the "kefu_png_v"
			// preference is not "1", it sets the preference and deletes the cached file, so the
			// image is downloaded again. Exceptions here are only printed, so loading continues.
			if (imageUrl != null && imageUrl.indexOf("kefu.png") != -1
					&& !PrefsHelper.getInstance(context).get(
					"kefu_png_v", "0").equals("1")) {
				LogUtil.info("test kefu png update");
				PrefsHelper.getInstance(context).put("kefu_png_v",
						"1");
				String path = FileManager.getInitialize().getDir(context,
						"/YIMI/cache/img/")
						+ FileManager.getInitialize().formatUrl(imageUrl);
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The file-cache path is the image directory plus FileManager's formatUrl of the URL. The
		// same expression is used in both showImage overloads, so they share cached files.
		loadingDrawable(context, imageUrl,
				FileManager.getInitialize().getDir(context,
						"/YIMI/cache/img/")
						+ FileManager.getInitialize().formatUrl(imageUrl),
				new ILoadingDrawableCallBack() {
					@Override
					public void showDrawable(Drawable drawable, String url) {

						// The tag check skips the drawable when the view was re-tagged with
						// another URL while this load was running.
						if (url.equals(img.getTag())) {
							if (drawable != null) {
								img.setImageDrawable(drawable);
							}
						}

					}
				});
	}

	/**
	 * Same as the overload above, but a positive width makes the download thread resize the
	 * bitmap, and isNeedRecycle is passed on to the memory cache.
	 */
	public void showImage(Context context, final ImageView img,
			final String imageUrl, final int width,final boolean isNeedRecycle) {
		img.setTag(imageUrl);
		loadingDrawable(context, imageUrl,
				FileManager.getInitialize().getDir(context,
						"/YIMI/cache/img/")
						+ FileManager.getInitialize().formatUrl(imageUrl),
				width, isNeedRecycle, new ILoadingDrawableCallBack() {
					@Override
					public void showDrawable(Drawable drawable, String url) {

						if (url.equals(img.getTag())) {
							if (drawable != null) {
								img.setImageDrawable(drawable);
							}
						}

					}
				});
	}

	@SuppressLint("HandlerLeak")
	public void loadingDrawable(final Context context, final String imageUrl,
			final String path, final ILoadingDrawableCallBack callback) {
		// A width of 0 means no resize, because DownloadThread resizes only when width > 0.
		loadingBitmap(context, imageUrl, path, 0, new ILoadingBitmapCallBack() {

			@Override
			public void showBitmap(Bitmap bitmap, String url) {
				if (bitmap != null) {
					ImageLruCache.getInstance().addBitmapToMemoryCache(url,
							bitmap);
				}
				if (callback != null) {
					callback.showDrawable(new BitmapDrawable(bitmap), url);
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public void loadingDrawable(final Context context, final String imageUrl,
			final String path, final int width, final boolean isNeedRecycle, final ILoadingDrawableCallBack callback) {

		loadingBitmap(context, imageUrl, path, width, new ILoadingBitmapCallBack() {

			@Override
			public void showBitmap(Bitmap bitmap, String url) {
				if (bitmap != null) {
					ImageLruCache.getInstance().addBitmapToMemoryCache(url,
							bitmap,isNeedRecycle);
				}
				if (callback != null) {
					callback.showDrawable(new BitmapDrawable(bitmap), url);
				}
			}
		});
	}

	public void loadingBitmap(final Context context, final String imageUrl,
			final String path, final int width,
			final ILoadingBitmapCallBack callback) {
		// Only non-blank URLs starting with "http" are handled. Any other value produces no
		// callback at all.
		if (!StringUtils.isBlank(imageUrl) && imageUrl.startsWith("http")) {
			// On a memory hit, the callback runs synchronously on the calling thread, before
			// loadingBitmap returns.
			if (ImageLruCache.getInstance().getBitmapFromMemCache(imageUrl) != null) {
				callback.showBitmap(
						ImageLruCache.getInstance().getBitmapFromMemCache(
								imageUrl), imageUrl);
			} else {
				// The Handler is bound to the calling thread's Looper, so handleMessage and the
				// callback run on that thread. msg.obj carries the decoded bitmap.
				Handler handler = new Handler() {
					public void handleMessage(Message msg) {
						if (msg.obj != null && callback != null) {
							callback.showBitmap((Bitmap) msg.obj, imageUrl);
							ImageLruCache.getInstance().addBitmapToMemoryCache(
									imageUrl, (Bitmap) msg.obj);
						}
					}
				};
				mEs.submit(new DownloadThread(context, imageUrl, path, width,
						handler));
			}
		}
	}

	/**
	 * 下载线程
	 */
	public class DownloadThread implements Runnable {

		String imageUrl = null;
		Context context = null;
		String path = null;
		Handler handler = null;
		int width = 0;

		public DownloadThread(Context context, String imageUrl, String path,
				int width, Handler handler) {
			this.imageUrl = imageUrl;
			this.context = context;
			this.path = path;
			this.width = width;
			this.handler = handler;
		}

		/**
		 * This constructor leaves width at 0, so the bitmap is never resized.
		 */
		public DownloadThread(Context context, String imageUrl, String path,
				Handler handler) {
			this.imageUrl = imageUrl;
			this.context = context;
			this.path = path;
			this.handler = handler;
		}

		@Override
		public void run() {

			Bitmap bitmap = null;

			if (imageUrl == null) {
				return;
			}
			// Locks on the interned URL, so requests for equal URLs are serialized.
			synchronized (imageUrl.intern()) {
				try {
					// File cache first. On a miss, the image is downloaded and read back; if that
					// still yields nothing, the thread waits 10 ms and tries the download once
					// more.
					bitmap = getBitmapFromCache(context, path);
					if (bitmap == null) {
						downloadImage(imageUrl, path);
						bitmap = getBitmapFromCache(context, path);
						if (bitmap == null) {
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							downloadImage(imageUrl, path);
							bitmap = getBitmapFromCache(context, path);
						}
					}

					if (bitmap != null) {
						// The resized bitmap replaces the decoded one, and the resized one is what
						// gets cached and posted.
						if (width > 0) {
							bitmap = ImageManager.getInitialize()
									.resizeBitmap(context, bitmap, width, path);
						}
						ImageLruCache.getInstance().addBitmapToMemoryCache(
								imageUrl, bitmap);
						// The handler reads only msg.obj; the what value is not checked.
						handler.sendMessage(handler.obtainMessage(1000, bitmap));
					}

				} catch (NullPointerException e) {
					if (LogUtil.DEBUG)
						e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Streams the response body into the file at path in 1 KB chunks, with 60-second connect and
	 * read timeouts. On any exception the file is deleted, so a partial download is not decoded
	 * later.
	 */
	private void downloadImage(String imageUrl, String path) {

		File file = new File(path);
		InputStream is = null;

		FileOutputStream fos = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(imageUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(60 * 1000);
			conn.setConnectTimeout(60 * 1000);

			conn.connect();
			fos = new FileOutputStream(file);
			is = conn.getInputStream();
			byte[] b = new byte[1024];
			int count = 0;
			// read returns -1 at end of stream; the loop also stops on a read of 0 bytes.
			while ((count = is.read(b)) > 0) {
				fos.write(b, 0, count);
			}

			fos.flush();
		} catch (Exception e) {
			if (LogUtil.DEBUG)
				e.printStackTrace();
			file.delete();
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
				if (LogUtil.DEBUG)
					e.printStackTrace();
			}
		}
	}

	private Drawable getDrawableFromCache(Context context, String path) {
		// Returns null when the file is absent; otherwise it wraps the decoded bitmap.
		if (!FileManager.getInitialize().isExists(path)) {
			return null;
		}
		return new BitmapDrawable(getBitmapFromCache(context, path));
	}

	public Bitmap getBitmapFromCache(Context context, String path) {
		// Both screen dimensions must be positive to skip the lookup, so a zero from the display
		// causes a lookup on every call.
		if (mScreenWidth <= 0 || mScreenHeight <= 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			mScreenWidth = dm.widthPixels;
			mScreenHeight = dm.heightPixels;
		}
		return getBitmapFromCache(path, mScreenWidth, mScreenHeight);
	}

	/**
	 * 缩放图片
	 * 
	 * @param imagePath
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public Bitmap getBitmapFromCache(String imagePath, int reqWidth,
			int reqHeight) {
		// The memory cache is keyed here by file path, while the download path keys it by URL.
		// Both kinds of key share the one cache.
		if (ImageLruCache.getInstance().getBitmapFromMemCache(imagePath) != null) {
			return ImageLruCache.getInstance().getBitmapFromMemCache(imagePath);
		}
		// 计算图片缩放比例
		FileManager.getInitialize()
				.setLastModified(imagePath, System.currentTimeMillis());
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		int width = options.outWidth;
		int height = options.outHeight;
		int scaleSize = 1;
		// Halves both sides while both still exceed the request. Example: a 4000x3000 file with a
		// 1080x1920 screen becomes 2000x1500 with scale 2. The loop then stops because 1500 is not
		// greater than 1920, and inSampleSize is 2. Stopping when either side fits can leave the
		// other side larger than requested.
		while (width > reqWidth && height > reqHeight) {
			width /= 2;
			height /= 2;
			scaleSize <<= 1;
		}
		Bitmap bm = null;
		options.inPurgeable = true;
		options.inInputShareable = true;

		options.inSampleSize = scaleSize;
		options.inJustDecodeBounds = false;

		try {
			// A missing file returns null and adds nothing to the cache.
			if (new File(imagePath).exists()) {
				bm = BitmapFactory.decodeFile(imagePath, options);
				ImageLruCache.getInstance().addBitmapToMemoryCache(imagePath,
						bm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * 压缩
	 */
	public void saveBitmap(String imagePath, int reqWidth, int reqHeight) {
		Bitmap bm = getBitmapFromCache(imagePath, reqWidth, reqHeight);
		saveBitmap(imagePath, bm);
	}

	/**
	 * 替换
	 */
	public void saveBitmap(String imagePath, Bitmap bm) {
		// A null bitmap leaves the existing file untouched.
		if (bm == null) {
			return;
		}
		File imageFile = new File(imagePath);
		FileOutputStream fos = null;
		try {
			if (imageFile.exists()) {
				imageFile.delete();
			}
			fos = new FileOutputStream(imageFile);
			// JPEG at quality 80, so the file is re-encoded lossily even if the original was PNG.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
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

	public interface ILoadingBitmapCallBack {
		public void showBitmap(Bitmap bitmap, String url);
	}

	public interface ILoadingDrawableCallBack {
		public void showDrawable(Drawable drawable, String url);
	}

}
