/*
 * Loads images for Android views from HTTP URLs through three layers: the shared in-memory
 * ImageLruCache, a file under the app's image cache directory, and a network download run on a
 * fixed pool of worker threads. showImage derives the cache file path from the URL, tags the
 * ImageView with the URL and goes through loadingDrawable to loadingBitmap. loadingBitmap answers
 * from memory or submits a DownloadThread. The worker reads or fetches the file, decodes it
 * down-sampled to the screen size, and posts the Bitmap back through a Handler created on the
 * caller's thread, where the callbacks run. The single instance shares the thread pool and the
 * lazily read screen size among all callers.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.utils.ImageManager;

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

public class AsyncLoadingImage {

    /**
     * Caps concurrent downloads at five; further requests wait in the executor's queue until a
     * worker is free.
     */
    private static final int MAX_THREAD_POOL = 5;
    /**
     * Lazily created shared instance handed out by getInitialize, whose class-level lock guards
     * its creation.
     */
    private static AsyncLoadingImage mAsyncLoadingImage = null;
    private ExecutorService mEs = null;

    /**
     * Screen size in pixels, read once by getBitmapFromCache(Context, String) and then used as the
     * down-sampling bound; 0 means it has not been read yet.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    /**
     * Private, so instances come only from getInitialize; the thread pool is created here once per
     * instance.
     */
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

    /**
     * The view is tagged with the URL first so the callback can drop a result that arrives after
     * the view was rebound to another URL, as happens with recycled list rows. Nothing is shown
     * for blank or non-http URLs, because loadingBitmap returns without calling back.
     */
    public void showImage(final Context context, final ImageView img, String imageUrl) {
        img.setTag(imageUrl);
        if (imageUrl != null) {
            try {
                // For a URL containing kefu.png, the cached file is deleted only while the
                // kefu_png_v preference is not 1. The flag is set before the delete, so the file
                // is fetched fresh on that one pass only. Any failure here is printed and loading
                // continues.
                if (imageUrl.indexOf("kefu.png") != -1
                        && !PrefsHelper.getInstance(context).get("kefu_png_v", "0").equals("1")) {
                    LogUtil.info("test kefu png update");
                    PrefsHelper.getInstance(context).put("kefu_png_v", "1");
                    String path = FileManager.getInitialize().getDir(context, "/YIMI/cache/img/")
                            + FileManager.getInitialize().formatUrl(imageUrl);
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cache path is the image directory plus FileManager's formatted form of the URL, so
        // each URL maps to one file on disk.
        loadingDrawable(context, imageUrl, FileManager.getInitialize().getDir(context, "/YIMI/cache/img/")
                + FileManager.getInitialize().formatUrl(imageUrl), new ILoadingDrawableCallBack() {

            @Override
            public void showDrawable(Drawable drawable, String url) {
                // Compares against the view's current tag, not the URL captured at call time, so a
                // late result for a reused view is ignored.
                if (url.equals(img.getTag()) && drawable != null) {
                    img.setImageDrawable(drawable);
                }
            }
        });
    }

    /**
     * Works like the three-argument form but has no kefu.png step. It passes width, so the worker
     * resizes the bitmap, and isNeedRecycle, which goes to the memory cache.
     */
    public void showImage(final Context context, final ImageView img, String imageUrl, final int width,
            final boolean isNeedRecycle) {
        img.setTag(imageUrl);
        loadingDrawable(context, imageUrl, FileManager.getInitialize().getDir(context, "/YIMI/cache/img/")
                + FileManager.getInitialize().formatUrl(imageUrl), width, isNeedRecycle,
                new ILoadingDrawableCallBack() {

                    @Override
                    public void showDrawable(Drawable drawable, String url) {
                        if (url.equals(img.getTag()) && drawable != null) {
                            img.setImageDrawable(drawable);
                        }

                    }
                });
    }

    /**
     * Adapts the Bitmap callback to a Drawable one with width 0, so no resize is applied. The
     * bitmap is stored in memory under the URL before the drawable is handed on.
     */
    @SuppressLint("HandlerLeak")
    public void loadingDrawable(final Context context, final String imageUrl, final String path,
            final ILoadingDrawableCallBack callback) {
        loadingBitmap(context, imageUrl, path, 0, new ILoadingBitmapCallBack() {

            @Override
            public void showBitmap(Bitmap bitmap, String url) {
                if (bitmap != null) {
                    ImageLruCache.getInstance().addBitmapToMemoryCache(url, bitmap);
                }
                if (callback != null) {
                    callback.showDrawable(new BitmapDrawable(bitmap), url);
                }
            }
        });
    }

    /**
     * Variant that forwards width to loadingBitmap and stores the result with the isNeedRecycle
     * flag given to ImageLruCache.
     */
    @SuppressLint("HandlerLeak")
    public void loadingDrawable(final Context context, final String imageUrl, final String path, final int width,
            final boolean isNeedRecycle, final ILoadingDrawableCallBack callback) {
        loadingBitmap(context, imageUrl, path, width, new ILoadingBitmapCallBack() {

            @Override
            public void showBitmap(Bitmap bitmap, String url) {
                if (bitmap != null) {
                    ImageLruCache.getInstance().addBitmapToMemoryCache(url, bitmap, isNeedRecycle);
                }
                if (callback != null) {
                    callback.showDrawable(new BitmapDrawable(bitmap), url);
                }
            }
        });
    }

    /**
     * Returns without calling the callback when the URL is blank or does not start with http. A
     * memory-cache hit keyed by URL calls back at once on the calling thread. Otherwise the
     * callback runs later on the Handler's thread, and only if a bitmap was obtained.
     */
    public void loadingBitmap(final Context context, final String imageUrl, final String path, int width,
            final ILoadingBitmapCallBack callback) {
        LogUtil.log("AsyncLoadingImage", "loadingBitmap");
        if (StringUtils.isBlank(imageUrl) || !imageUrl.startsWith("http"))
            return;
        if (ImageLruCache.getInstance().getBitmapFromMemCache(imageUrl) != null) {
            callback.showBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(imageUrl), imageUrl);
            return;
        }
        // The no-argument Handler binds to the Looper of the calling thread, so this method must
        // be called from a thread that has one, normally the main thread. That thread is where the
        // callback and any view update run.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.obj != null) {
                    if (callback != null) {
                        callback.showBitmap((Bitmap) msg.obj, imageUrl);
                        ImageLruCache.getInstance().addBitmapToMemoryCache(imageUrl, ((Bitmap) msg.obj));
                    }
                }
            }
        };
        // Queued on the shared pool; a width of 0 makes the worker skip its resize step.
        mEs.submit(new DownloadThread(context, imageUrl, path, width, handler));
    }

    /**
     * 图片获取线程
     */
    public class DownloadThread implements Runnable {

        /**
         * Request data captured from loadingBitmap; a width of 0 leaves the decoded bitmap at its
         * sampled size.
         */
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

        /**
         * Leaves width at 0, so bitmaps loaded through this constructor are never resized.
         */
        public DownloadThread(Context context, String imageUrl, String path, Handler handler) {
            this.imageUrl = imageUrl;
            this.context = context;
            this.path = path;
            this.handler = handler;
        }

        @Override
        public void run() {
            if (imageUrl == null)
                return;
            // Tasks for equal URLs are serialized here through the interned string.
            synchronized (imageUrl.intern()) {

                try {
                    LogUtil.log("AsyncLoadingImage", "DownloadThread imageUrl:" + imageUrl);
                    // Checks memory under the file path first, then decodes the cache file if it
                    // exists; null means neither holds the image yet.
                    Bitmap bitmap = getBitmapFromCache(context, path);
                    if (bitmap == null) {
                        LogUtil.log("AsyncLoadingImage", "DownloadThread imageUrl:" + imageUrl + "  bitmap == null");
                        // For a video URL one frame is grabbed and saved as an image file; any
                        // other URL is fetched byte for byte.
                        if (Utils.isVideo(imageUrl)) {
                            downloadVideoImage(imageUrl, path);
                        } else {
                            downloadImage(imageUrl, path);
                        }
                        bitmap = getBitmapFromCache(context, path);
                        // One retry after a 10 ms pause, always as a plain HTTP download even for
                        // a video URL. If that also yields nothing, the worker ends without
                        // sending a message, so no callback fires.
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
                        LogUtil.log("AsyncLoadingImage", "DownloadThread imageUrl:" + imageUrl + "  bitmap != null");
                        // A positive width resizes the bitmap through ImageManager, which is also
                        // given the cache path.
                        if (width > 0) {
                            bitmap = ImageManager.getInitialize().resizeBitmap(context, bitmap, width, path);
                        }
                        // Stored under the URL so the next loadingBitmap call for it is answered
                        // from memory. The handler ignores message code 1000 and checks only the
                        // bitmap object.
                        ImageLruCache.getInstance().addBitmapToMemoryCache(imageUrl, bitmap);
                        handler.sendMessage(handler.obtainMessage(1000, bitmap));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves one frame of the video at videoUrl as a PNG at path, replacing any existing file.
     * getFrameAtTime with no argument lets the retriever choose the frame. If the source cannot be
     * opened, the IllegalArgumentException is logged and nothing is written. The retriever is
     * released whether or not a frame was read.
     */
    private void downloadVideoImage(String videoUrl, String path) {
        LogUtil.log("AsyncLoadingImage", "downloadVideoImage videoUrl:" + videoUrl);
        LogUtil.log("AsyncLoadingImage", "downloadVideoImage path:" + path);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            mmr.setDataSource(videoUrl, new HashMap<String, String>());
            bitmap = mmr.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            LogUtil.log("AsyncLoadingImage", "downloadVideoImage IllegalArgumentException");
            e.printStackTrace();
        } finally {
            try {
                mmr.release(); // declares IOException since API 29
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        if (bitmap != null) {
            LogUtil.log("AsyncLoadingImage", "downloadVideoImage bitmap != null");
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                LogUtil.log("AsyncLoadingImage", "downloadVideoImage end");
            } catch (FileNotFoundException e) {
                LogUtil.log("AsyncLoadingImage", "downloadVideoImage FileNotFoundException");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtil.log("AsyncLoadingImage", "downloadVideoImage IOException");
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Streams the body of an HTTP GET at url into fileName in 1 KB chunks, with 20-second connect
     * and read timeouts. Failures are swallowed and printed only when LogUtil.DEBUG is set. A
     * failure before the output stream opens leaves any existing file at that path untouched.
     */
    private void downloadImage(String url, String fileName) {
        File file = new File(fileName);
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(20000);
            conn.connect();
            // The file is created before any bytes are read. It is deleted if the transfer fails,
            // so no empty or partial file stays at the path.
            fos = new FileOutputStream(file);
            is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int num;
            // Stops at end of stream, where read returns -1.
            while ((num = is.read(buffer)) > 0) {
                fos.write(buffer, 0, num);
            }
            fos.flush();

        } catch (Exception e) {
            if (fos != null) {
                file.delete();
            }
            if (LogUtil.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            // Closes the file and response streams before dropping the connection.
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
                if (conn != null)
                    conn.disconnect();
            } catch (IOException e) {
                if (LogUtil.DEBUG) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 图片加载回调
     */
    public interface ILoadingBitmapCallBack {

        /**
         * In every call made in this class, the second argument is the requested URL, not a file
         * path.
         */
        public void showBitmap(Bitmap bitmap, String path);
    }

    /**
     * 图片加载回调
     */
    public interface ILoadingDrawableCallBack {

        /**
         * Also receives the URL, which showImage compares with the view's tag.
         */
        public void showDrawable(Drawable drawable, String path);
    }

    /**
     * Returns null when the cache file is missing; otherwise wraps the decoded, down-sampled
     * bitmap.
     */
    private Drawable getDrawableFromCache(Context context, String path) {
        if (!FileManager.getInitialize().isExists(path)) {
            return null;
        }
        return new BitmapDrawable(getBitmapFromCache(context, path));
    }

    /**
     * Reads the display size only on first use and keeps it in the singleton, so later calls
     * ignore the display of the context they pass.
     */
    public Bitmap getBitmapFromCache(Context context, String path) {
        if (mScreenWidth <= 0 || mScreenHeight <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;

        }
        return getBitmapFromCache(path, mScreenWidth, mScreenHeight);
    }

    /**
     * Looks in the memory cache under the file path, then decodes the file down-sampled toward the
     * given bounds and caches the result under the path. Returns null when the file is missing or
     * decoding throws.
     */
    public Bitmap getBitmapFromCache(String path, int screenWidth, int screenHeight) {
        if (ImageLruCache.getInstance().getBitmapFromMemCache(path) != null) {
            return ImageLruCache.getInstance().getBitmapFromMemCache(path);
        }
        // Sets the file's modification time to now on every disk read, before checking that the
        // file exists.
        FileManager.getInitialize().setLastModified(path, System.currentTimeMillis());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions: no pixel memory is allocated and the returned
        // bitmap is null.
        options.inJustDecodeBounds = true;
        Bitmap bmap = BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        int newWidth = options.outWidth;
        int newHeight = options.outHeight;

        // Halves while both sides exceed the bounds. For example, a 4000x3000 file with bounds
        // 1080x1920 halves once to 2000x1500; 1500 is not above 1920, so inSampleSize ends at 2.
        // An image that is larger in only one side is not reduced.
        while (newWidth > screenWidth && newHeight > screenHeight) {
            newWidth = newWidth / 2;
            newHeight = newHeight / 2;
            inSampleSize = inSampleSize * 2;
        }

        options.inPurgeable = true;
        options.inInputShareable = true;
        // 设置好缩放比例后，加载图片进内容，设置Options.inJustDecodeBounds为false，这样就能得到原图片缩放后的bitmap对象
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        try {
            // Only an existing file is decoded. The bitmap is cached keyed by path, which is a
            // separate key from the URL used on the download path.
            if (new File(path).exists()) {
                bmap = BitmapFactory.decodeFile(path, options);
                ImageLruCache.getInstance().addBitmapToMemoryCache(path, bmap);
            } else {
                bmap = null;
            }
        } catch (Exception e) {
            bmap = null;
            e.printStackTrace();
        }
        return bmap;
    }

    /**
     * Rewrites the file at path with its own image, decoded down-sampled toward width and height
     * and re-encoded as JPEG by the overload below. If the path is already in the memory cache,
     * that bitmap is written regardless of the bounds. Nothing is written when the result is null.
     */
    public void saveBitmap(String path, int width, int height) {
        Bitmap bitmap = getBitmapFromCache(path, width, height);
        saveBitmap(path, bitmap);
    }

    /**
     * Deletes any existing file, then writes the bitmap as JPEG at quality 80; errors are only
     * printed.
     */
    public void saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        FileOutputStream out = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
