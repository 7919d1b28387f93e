/*
 * Loads images from http URLs for views and callbacks through a single shared loader. A request
 * first checks the in-memory cache by URL; on a miss a BitmapLoadTask on a fixed pool of five
 * threads decodes the file cached on disk for that URL, downloads it when absent, scales it to the
 * screen and posts it to a Handler-based callback. Decoded bitmaps are cached under their file
 * path and again under their URL, and the screen size is measured once and kept in the instance.
 */
package com.pelvano.common.util;

import com.iss.yimi.util.TrustAllHostnameVerifier;
import com.iss.yimi.util.FileManager;
import com.iss.yimi.util.ImageLruCache;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class ImageLoader {

    private final static int THREAD_POOL_SIZE = 5;

    private static ImageLoader instance = null;
    private static final HostnameVerifier HOSTNAME_VERIFIER = new TrustAllHostnameVerifier();
    private static final TrustManager[] TRUST_MANAGERS = new TrustManager[]{new TrustAllManager()};

    private ExecutorService executor = null;

    /**
     * Screen size in pixels, zero until getScaledBitmap first measures it and reused for every
     * later decode.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    public interface BitmapCallback {

        public void showBitmap(Bitmap bmp, String key);
    }

    public interface DrawableCallback {

        public void onDrawableLoaded(Drawable drawable, String key);
    }

    /**
     * The check always passes in a new instance; getInstance keeps it to one instance and so one
     * pool.
     */
    private ImageLoader() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        }
    }

    /**
     * Returns null when no file exists at the given path; otherwise wraps a screen-sized decode of
     * it.
     */
    private Drawable loadCachedDrawable(Context context, String url) {

        if (!FileManager.getInstance().fileExists(url)) {

            return null;

        }

        return new BitmapDrawable(getScaledBitmap(context, url));
    }

    /**
     * Synchronized so concurrent first calls cannot build two loaders, each with its own thread
     * pool.
     */
    public static synchronized ImageLoader getInstance() {

        if (instance == null) {
            instance = new ImageLoader();
        }

        return instance;

    }

    /**
     * Decodes with power-of-two downsampling, then overwrites the same file as JPEG at quality 80;
     * a null decode leaves the file alone because saveBitmap ignores null.
     */
    public void resampleAndStore(String fileName, int reqWidth, int reqHeight) {

        Bitmap bitmap = decodeSampledBitmap(fileName, reqWidth, reqHeight);
        saveBitmap(fileName, bitmap);

    }

    public void displayImage(Context context, ImageView view, String url) {

        // The tag is set before any check, so even a null or rejected URL replaces the view's
        // previous tag.
        view.setTag(url);
        try {
            if (url != null) {
                // For a URL containing "kefu.png", the preference flag "kefu_png_v" makes the
                // cached file be deleted once so the next load fetches it anew; once the flag is
                // "1" the file is kept.
                if (url.indexOf("kefu.png") != -1) {
                    if (!PrefsHelper.getInstance(context).getString("kefu_png_v", "0").equals("1")) {
                        LogUtil.info("test kefu png update");
                        PrefsHelper.getInstance(context).putString("kefu_png_v", "1");
                        String file = FileManager.getInstance().getFilePath(context, "/YIMI/cache/img/") + FileManager.getInstance().toCacheKey(url);
                        File f = new File(file);
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The disk path is the cache directory plus a key derived from the URL, the same scheme
        // displayImageWithOptions uses, so both share cached files.
        downloadImage(context, url, FileManager.getInstance().getFilePath(context, "/YIMI/cache/img/") + FileManager.getInstance().toCacheKey(url), new ImageViewCallback(this, view));
    }

    public void displayImageWithOptions(Context context, ImageView view, String url, int resize, boolean crop) {

        view.setTag(url);

        downloadImageWithOptions(context, url, FileManager.getInstance().getFilePath(context, "/YIMI/cache/img/") + FileManager.getInstance().toCacheKey(url), resize, crop, new ImageViewCallback(this, view));

    }

    @SuppressLint("HandlerLeak")
    public void downloadImage(Context context, String url, String filePath,
                              DrawableCallback callback) {

        // A resize of 0 means BitmapLoadTask skips resizing.
        loadBitmapAsync(context, url, filePath, 0, new CallbackAdapter(this, callback));
    }

    @SuppressLint("HandlerLeak")
    public void downloadImageWithOptions(Context context, String url, String filePath,
                                         int resize, boolean isCrop, DrawableCallback callback) {

        loadBitmapAsync(context, url, filePath, resize, new ImageLoadCallback(this, isCrop, callback));
    }

    public void loadBitmapAsync(Context context, String url, String filePath,
                                int resize, ImageLoader.BitmapCallback callback) {

        // URLs rejected by isEmptyOrNull or not starting with "http" return without any callback.
        if (StringUtils.isEmptyOrNull(url) || !url.startsWith("http")) {
            return;
        }
        // A memory hit is delivered synchronously on the calling thread, without touching disk or
        // network.
        if (ImageLruCache.getInstance().getBitmapFromMemCache(url) != null) {
            callback.showBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(url), url);
            return;
        }

        BitmapDownloadCallback l = new BitmapDownloadCallback(this, callback, url);

        // On a miss the task runs on the pool and reports through l, which it uses as its Handler.
        executor.submit(new BitmapLoadTask(context, url, filePath, resize, l));
    }

    private static SSLSocketFactory applyTrustAll(HttpsURLConnection connection) {
        SSLSocketFactory original = connection.getSSLSocketFactory();
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, TRUST_MANAGERS, new SecureRandom());
            connection.setSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {

            e.printStackTrace();
        }
        return original;
    }

    /**
     * Streams the response body into outFullPath in 1 KB chunks, with 60-second connect and read
     * timeouts.
     */
    private void downloadToFile(String url, String outFullPath) {
        File f = new File(outFullPath);

        FileOutputStream out = null;
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(60000);
            conn.setConnectTimeout(60000);
            conn.connect();

            out = new FileOutputStream(f);
            in = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int i;
            while ((i = in.read(buffer)) > 0) {
                out.write(buffer, 0, i);
            }
            out.flush();
        } catch (Exception e) {
            // Deleting the partial file on any failure makes the next decode see no file rather
            // than a truncated one; stack traces appear only with debug logging on.
            f.delete();
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

                if (in != null) {
                    in.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                if (LogUtil.debugEnabled) {
                    e.printStackTrace();
                }
            }

        }

    }

    public Bitmap getScaledBitmap(Context context, String filePath) {

        // After the first call the stored size is reused and the context is not consulted.
        if (screenWidth <= 0 || screenHeight <= 0) {

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);

            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        return decodeSampledBitmap(filePath, screenWidth, screenHeight);
    }

    public Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        // Here the cache key is the file path, so a hit skips the timestamp update and the decode.
        if (ImageLruCache.getInstance().getBitmapFromMemCache(filePath) != null) {
            return ImageLruCache.getInstance().getBitmapFromMemCache(filePath);
        }
        FileManager.getInstance().setFileLastModified(filePath, System.currentTimeMillis());
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        int sampleSize = 1;
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        // Halves both sides while both still exceed the request, doubling the sample size each
        // time. Example: 4000x3000 for 1080x1920 gives 2000x1500 after one step (sample 2), then
        // stops because 1500 is not above 1920. An unreadable file reports -1 sizes, so the sample
        // stays 1.
        while (imageWidth > reqWidth && imageHeight > reqHeight) {
            imageWidth /= 2;
            imageHeight /= 2;
            sampleSize *= 2;
        }

        // Decode bitmap with inSampleSize set
        options.inPurgeable = true;
        options.inInputShareable = true;

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            // Only an existing file is decoded and cached under its path; otherwise null is
            // returned, which BitmapLoadTask takes as its cue to download.
            if (new File(filePath).exists()) {
                bitmap = BitmapFactory.decodeFile(filePath, options);
                ImageLruCache.getInstance().addBitmapToMemoryCache(filePath, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;


    }

    /**
     * Replaces any existing file with a JPEG at quality 80; a null bitmap does nothing and
     * failures are only logged.
     */
    public void saveBitmap(String savePath, Bitmap bitmap) {
        if (bitmap == null) return;

        FileOutputStream out = null;
        File f = new File(savePath);

        try {

            if (f.exists()) {
                f.delete();
            }

            out = new FileOutputStream(f);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * One load job: it tries the disk file, downloads up to twice, optionally resizes, caches
     * under the URL and posts message 1000 carrying the bitmap. Nothing is posted when every
     * attempt fails.
     */
    public class BitmapLoadTask implements Runnable {

        String url = null;
        Context context = null;
        String filePath = null;
        Handler handler = null;
        int resize = 0;

        /**
         * This constructor leaves resize at 0, so no resizing happens.
         */
        public BitmapLoadTask(Context context, String url, String filePath, Handler deliverHandler) {

            this.url = url;
            this.context = context;
            this.filePath = filePath;
            this.handler = deliverHandler;
        }

        public BitmapLoadTask(Context context, String url, String filePath, int resize, Handler deliverHandler) {

            this.url = url;
            this.context = context;
            this.filePath = filePath;
            this.handler = deliverHandler;
            this.resize = resize;
        }

        @Override
        public void run() {
            if (url == null) return;

            // Locking on the interned URL makes tasks for the same URL run one after another, so a
            // later task finds the bitmap or file the earlier one produced instead of downloading
            // again.
            synchronized (url.intern()) {
                try {
                    Bitmap bitmap = getScaledBitmap(context, filePath);

                    if (bitmap == null) {

                        downloadToFile(url, filePath);

                        bitmap = getScaledBitmap(context, filePath);

                        // After a 10 ms pause the download and decode are tried once more.
                        if (bitmap == null) {

                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }

                            downloadToFile(url, filePath);
                            bitmap = getScaledBitmap(context, filePath);
                        }

                    }

                    if (bitmap != null) {

                        if (resize > 0) {
                            // Resizing comes after the decode, so the URL cache and the handler
                            // get the resized bitmap while the path cache keeps the unresized one.
                            bitmap = PhotoPicker.getInstance().resizeBitmap(context, bitmap,
                                    resize, filePath);
                        }
                        ImageLruCache.getInstance().addBitmapToMemoryCache(url, bitmap);
                        // The handler receives what 1000 with the bitmap as obj.
                        handler.sendMessage(handler.obtainMessage(1000, bitmap));
                    }

                } catch (NullPointerException ex) {
                    if (LogUtil.debugEnabled) {
                        ex.printStackTrace();
                    }
                }
            }
        }

    }

}
