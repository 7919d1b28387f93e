/*
 * Shows album images in ImageViews, using the shared ImageLruCache keyed by path whenever
 * possible. A cached bitmap is shown at once; otherwise a thumbnail file is decoded on the calling
 * thread. A source image or a video's first frame goes to a five-thread pool instead. Background
 * tasks post the bitmap as message 1000 to a Handler made by loadingSource, which sets the view
 * and caches the bitmap under the source path. getInitialize hands out the single instance, and
 * clearEs discards pending work by swapping in a new pool.
 */
package com.pelvano.common.utils.photoalbum;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.utils.ImageLruCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlbumCacheManager {

	/**
	 * Pool shared by every loadingSource call; clearEs replaces it, so tasks must not hold on to
	 * it.
	 */
	private ExecutorService mEs = null;
	private static AlbumCacheManager mCacheManager = null;
	private static final int MAX_THREAD_POOL = 5;

	private AlbumCacheManager() {
		if (mEs == null)
			mEs = Executors.newFixedThreadPool(MAX_THREAD_POOL);
	}

	/**
	 * shutdownNow interrupts running tasks and drops queued ones; a new pool is created right away
	 * so later loadingSource calls still have an executor.
	 */
	public void clearEs() {
		if (mEs != null) {
			mEs.shutdownNow();
			mEs = null;
			mEs = Executors.newFixedThreadPool(MAX_THREAD_POOL);
		}
	}

	/**
	 * Synchronized so two threads calling at once cannot each create an instance.
	 */
	public synchronized static AlbumCacheManager getInitialize() {
		if (mCacheManager == null) {
			mCacheManager = new AlbumCacheManager();
		}
		return mCacheManager;
	}

	/**
	 * Empty paths and null bitmaps are ignored, so nothing is ever cached under an empty key.
	 */
	public void put(String path, Bitmap bitmap) {
		if (TextUtils.isEmpty(path) || bitmap == null)
			return;
		ImageLruCache.getInstance().addBitmapToMemoryCache(path, bitmap, true);
	}

	public void displayBmp(final ImageView iv, String thumbPath, String sourcePath) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath))
			return;
		String path;

		int flag = -1;// 0,source 1,thumb

		/**
		 * 优先从缩略图缓存中取图片
		 */
		try {
			// The thumbnail path wins when both are given, and flag records which one was picked
			// for the switch below.
			if (!TextUtils.isEmpty(thumbPath)) {
				path = thumbPath;
				flag = 1;
			} else if (!TextUtils.isEmpty(sourcePath)) {
				path = sourcePath;
				flag = 0;
			} else
				return;

			/**
			 * 通过这个bitmap来实现相册快速滑动
			 */
			if (ImageLruCache.getInstance().getBitmapFromMemCache(path) != null) {
				iv.setImageBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(path));
				return;
			}
		} catch (OutOfMemoryError e1) { // 不加catch 而只用finally不能抓住异常加载大量小图片也会oom内存的释放结果将大减，2
			return;
		}

		Bitmap bitmap = null;
		try {
			try {
				// Only the thumbnail is decoded here, synchronously; a source image, or a
				// thumbnail that fails to decode, is loaded in the background and shown later by
				// the Handler.
				switch (flag) {
				case 0:
					loadingSource(iv, sourcePath);// 异步加载原图
					return;
				case 1:
					bitmap = BitmapFactory.decodeFile(thumbPath);
					if (bitmap != null) {
						put(path, bitmap);
					} else {
						loadingSource(iv, sourcePath);// 异步加载原图
						return;
					}
					break;

				}
			} catch (Exception e) {
			}
			// Reached with a null bitmap only when decoding threw, in which case the bundled
			// default picture is shown and cached under "default_pic".
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(iv.getResources(), R.mipmap.default_pic);
				path = "default_pic";
				put(path, bitmap);
			} else {
				put(path, bitmap);
			}
			iv.setTag("itemView_can_resue");
			iv.setImageBitmap(null);
			iv.setImageBitmap(bitmap);
		} catch (OutOfMemoryError e) {
			// When memory runs out while decoding, it retries through the background downsampling
			// path, using whichever path was chosen above.
			loadingSource(iv, path);
		}
	}

	/**
	 * 按比例缩小读取图片，宽高都不超过256
	 * 
	 * @param path 图片文件路径
	 * @return 缩小后的图片
	 *
	 */
	public Bitmap revitionImageSize(String path) throws IOException {
		// An http or https path (as resizeBitmapVideoThread takes one) is read from its address, any
		// other from its file.
		boolean remote = path.startsWith("http://") || path.startsWith("https://");
		@SuppressWarnings("resource")
		BufferedInputStream in = new BufferedInputStream(remote ? new URL(path).openStream() : new FileInputStream(new File(path)));

		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the dimensions, so no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		int i = 0;
		Bitmap bitmap = null;
		while (true) {
			// Halves until both sides fit within 256, e.g. 1000x600: i=0 gives 1000, i=1 gives
			// 500x300, i=2 gives 250x150, so inSampleSize is 4.
			if ((options.outWidth >> i <= 256) && (options.outHeight >> i <= 256)) {
				/**
				 * 重新取得流，注意：这里一定要再次加载，不能二次使用之前的流！
				 */
				in = new BufferedInputStream(remote ? new URL(path).openStream() : new FileInputStream(new File(path)));
				// 采样率取2的i次方
				options.inSampleSize = (int) Math.pow(2.0D, i);
				// 这里一定要将其设置回false，因为之前我们将其设置成了true
				options.inJustDecodeBounds = false;
				// finally closes the second stream even if decoding throws.
				try {
					bitmap = BitmapFactory.decodeStream(in, null, options);
				} finally {
					in.close();
				}

				break;
			}
			i += 1;
		}
		return bitmap;
	}

	public void loadingSource(final ImageView iv, final String sourcePath) {
		// A Handler built without a Looper binds to the calling thread's Looper, so this must be
		// called on a thread that has one; handleMessage then runs there.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1000 && msg.obj != null) {
					iv.setTag("itemView_can_resue");
					iv.setImageBitmap(null);
					iv.setImageBitmap((Bitmap) msg.obj);
					put(sourcePath, (Bitmap) msg.obj);
				}
			}
		};

		mEs.submit(new resizeBitmapThread(sourcePath, handler));
	}

	/**
	 * 获取视频截图
	 * @param iv
	 * @param sourcePath
	 * @param flag 0:普通请求图片任务,1:视频图片请求任务
	 */
	public void loadingSource(final ImageView iv, final String sourcePath, int flag) {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1000 && msg.obj != null) {
					iv.setTag("itemView_can_resue");
					iv.setImageBitmap(null);
					iv.setImageBitmap((Bitmap) msg.obj);
					put(sourcePath, (Bitmap) msg.obj);
				}
			}
		};
		// Flag 1 grabs a video frame; any other value downsamples an image.
		if (flag == 1) {
			mEs.submit(new resizeBitmapVideoThread(sourcePath, handler));
		} else {
			mEs.submit(new resizeBitmapThread(sourcePath, handler));
		}
	}

	public class resizeBitmapThread implements Runnable {
		String path = null;

		Handler handler = null;

		public resizeBitmapThread(String path, Handler handler) {
			this.path = path;
			this.handler = handler;
		}

		@Override
		public void run() {
			if (path == null)
				return;
			// Tasks holding the same String instance run one at a time.
			synchronized (path) {
				try {
					Bitmap bitmap = revitionImageSize(path);
					if (bitmap != null) {
						// A null result sends no message, so the view keeps its current image.
						handler.sendMessage(handler.obtainMessage(1000, bitmap));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	public class resizeBitmapVideoThread implements Runnable {
		String path = null;

		Handler handler = null;

		public resizeBitmapVideoThread(String path, Handler handler) {
			this.path = path;
			this.handler = handler;
		}

		@Override
		public void run() {
			if (path == null)
				return;
			synchronized (path) {
				try {
					LogUtil.log("test", "test resizeBitmapVideoThread path:" + path);
					MediaMetadataRetriever newmedia = new MediaMetadataRetriever();
					Bitmap bitmap;
					try {
					if (path.indexOf("http://") != -1 || path.indexOf("https://") != -1) {
						newmedia.setDataSource(path, new HashMap());
					} else {
						newmedia.setDataSource(path);
					}
					// Takes the sync frame closest to time zero.
					bitmap = newmedia.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
					} finally {
						newmedia.release();
					}
					if (bitmap != null) {
						handler.sendMessage(handler.obtainMessage(1000, bitmap));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

}
