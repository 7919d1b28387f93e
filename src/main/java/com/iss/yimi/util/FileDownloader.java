/*
 * Downloads files over HTTP to local paths on a fixed pool of five threads, behind a lazily
 * created singleton. download() answers at once through the callback when the target file already
 * exists, and otherwise queues a DownloadTask bound to a FileDownloadHandler. Each task runs
 * downloadFile, retrying once, and sends the resulting File to that handler. downloadFile writes
 * into a per-thread temporary file and renames it onto the target only after a successful,
 * complete response.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public class FileDownloader {
    private static FileDownloader instance = null;

    private static final int THREAD_POOL_SIZE = 5;// 线程池容量大小
    private int activeCount = 0;
    private int completedCount = 0;
    /**
     * 线程池
     */
    private ExecutorService executor = null;

    private FileDownloader() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        }
    }

    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(Context context, String url, String path, int messageWhat, DownloadCallback callback) {
        // Returns silently when StringUtils reports the URL empty or when it does not start with
        // "http"; https URLs pass this check.
        if (StringUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        File f = new File(path);
        // An existing file is reported synchronously on the caller's thread, and no download task
        // is queued.
        if (f.exists() && f.isFile()) {
            callback.onDownloaded(f, url);
            return;
        }

        FileDownloadHandler handler = new FileDownloadHandler(this, callback, url);
        executor.submit(new FileDownloader.DownloadTask(context, url, path, messageWhat, handler));

    }

    private void downloadFile(String sImageUrl, String filePath) {
        LogUtil.info("test", "test downloadFile:" + sImageUrl + "  path:" + filePath);
        File file = new File(filePath);
        // The temporary name is the target path plus the thread id: /a/b.jpg on thread 12 becomes
        // /a/b.jpg.12.tmp, so pool threads writing the same path use separate files.
        File tmp = new File(filePath + "." + Thread.currentThread().getId() + ".tmp");
        HttpURLConnection connection = null;
        FileOutputStream os = null;
        InputStream is = null;

        try {
            connection = (HttpURLConnection) new URL(sImageUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(20 * 1000);
            connection.setConnectTimeout(20 * 1000);
            connection.connect();
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 goes to the catch below, leaving nothing at the target
            // path.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            // getContentLength returns -1 when the length is unknown, which turns off the size
            // check below.
            long expected = connection.getContentLength();

            os = new FileOutputStream(tmp);

            is = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int count = 0;
            long total = 0;
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
                total += count;
            }
            os.flush();
            os.close();
            os = null;
            if (expected >= 0 && total != expected) {
                throw new IOException("incomplete");
            }
            // The target path is only ever written by this rename; when it fails, the temporary
            // file is deleted in finally.
            if (!tmp.renameTo(file)) {
                throw new IOException("rename failed");
            }

        } catch (Exception e) {
            // All failures are swallowed and printed only when debug logging is on; callers see a
            // failure only as the target file being absent.
            if(LogUtil.debugEnabled) e.printStackTrace();
        } finally {
            try {
                if (os != null) os.close();
                if (is != null) is.close();
                if (connection != null) connection.disconnect();
            } catch (IOException e) {
                if(LogUtil.debugEnabled) e.printStackTrace();
            }
            // After a successful rename tmp no longer exists, so this only clears leftovers of
            // failed downloads.
            if (tmp.exists()) tmp.delete();

        }

    }

    /**
     * 下载线程
     *
     */
    public class DownloadTask implements Runnable {
        /**下载地址*/
        String url = null;
        /**上下文*/
        Context context = null;
        /**文件存储路径*/
        String path = null;
        /** 消息处理handler */
        Handler handler = null;
        /** 消息what */
        int messageWhat = 0;

        public DownloadTask(Context ctx, String url, String path, Handler handler) {
            this.url = url;
            this.context = ctx;
            this.path = path;
            this.handler = handler;
        }

        public DownloadTask(Context ctx, String url, String path, int messageWhat, Handler handler) {
            this.url = url;
            this.context = ctx;
            this.path = path;
            this.messageWhat = messageWhat;
            this.handler = handler;
        }

        @Override
        public void run() {
            if (url == null) {
                return;
            }
            // Holds the monitor of this task's url string object for the whole check, download and
            // retry.
            synchronized (url) {
                try {

                    File f = new File(path);
                    // Downloads only when no regular file is at path, then checks again and makes
                    // one more attempt after a 10 ms pause.
                    if (!f.exists() || !f.isFile()) {
                        downloadFile(url, path);
                        f = new File(path);
                        if (!f.exists() || !f.isFile()) {

                            try {
                                Thread.sleep(10);// 短暂等待后重试下载
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            downloadFile(url, path);
                            f = new File(path);
                        }
                    }
                    // The File is sent as the message's obj; if both attempts failed, nothing is
                    // sent and the handler never hears of this task.
                    if (f.exists() && f.isFile()) {
                        handler.sendMessage(handler.obtainMessage(1000, f));
                    }
                } catch (NullPointerException e) {
                    if(LogUtil.debugEnabled) e.printStackTrace();
                }
            }
        }
    }

    public static interface DownloadCallback {
        public void onDownloaded(File f, String url);
    }

}
