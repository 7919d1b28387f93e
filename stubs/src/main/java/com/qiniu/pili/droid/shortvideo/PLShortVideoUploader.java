// Stand-in for the short-video SDK's PLShortVideoUploader: the video goes on unchanged and is POSTed as a multipart form (token, file) to the upload host; progress and the server's answer reach the app's listeners on the main thread.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PLShortVideoUploader {
    /** The codes of the storage SDK for a file that can't be read and an empty token. */
    static final int INVALID_FILE = -3;
    static final int INVALID_TOKEN = -4;
    static final int NETWORK_ERROR = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PLUploadSetting setting;
    private PLUploadProgressListener progressListener;
    private PLUploadResultListener resultListener;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
        this.setting = setting;
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        progressListener = listener;
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        resultListener = listener;
    }

    /** Uploads the file at filePath with the upload token, on a worker thread. */
    public void startUpload(final String filePath, final String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(filePath, token);
            }
        }).start();
    }

    private void upload(String path, String token) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !file.canRead()) {
            fail(INVALID_FILE, "file not found: " + path);
            return;
        }
        if (token == null || token.isEmpty()) {
            fail(INVALID_TOKEN, "invalid token");
            return;
        }
        final String name = file.getName();
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        byte[] head = ("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n"
                + "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        long total = file.length();
        try {
            // Sends the whole file in one multipart POST, with no retry and no block upload.
            // Qiniu's Android storage SDK, which the real uploader builds on, uploads files above
            // its size threshold in resumable blocks and retries requests that fail. Here a large
            // file goes up in one piece, and any dropped connection ends in onUploadVideoFailed.
            HttpURLConnection connection = (HttpURLConnection) new URL(setting.uploadUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(head.length + total + tail.length);
            OutputStream out = connection.getOutputStream();
            out.write(head);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    sent += read;
                    progress(name, total == 0 ? 1 : (double) sent / total);
                }
            } finally {
                in.close();
            }
            if (total == 0) {
                progress(name, 1);
            }
            out.write(tail);
            out.close();
            int code = connection.getResponseCode();
            InputStream body = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            String text = body == null ? "" : read(body);
            connection.disconnect();
            if (code / 100 != 2) {
                fail(code, errorOf(text, "HTTP " + code));
                return;
            }
            final JSONObject answer = new JSONObject(text);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultListener != null) {
                        resultListener.onUploadVideoSuccess(answer);
                    }
                }
            });
        } catch (IOException | JSONException e) {
            fail(NETWORK_ERROR, String.valueOf(e.getMessage()));
        }
    }

    private void progress(final String name, final double percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    progressListener.onUploadProgress(name, percent);
                }
            }
        });
    }

    private void fail(final int code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onUploadVideoFailed(code, message);
                }
            }
        });
    }

    private static String errorOf(String body, String fallback) {
        try {
            return new JSONObject(body).optString("error", fallback);
        } catch (JSONException e) {
            return fallback;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
