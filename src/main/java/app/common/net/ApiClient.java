/*
 * Sends old-API forms over HttpURLConnection and turns each reply into callbacks. post, post2 and
 * postMultipart queue the work on a shared thread pool through send. send calls execute on a pool
 * thread, then posts one report back to the main looper: onSuccess, onFailure or onNoNetwork. The
 * post2 overload that takes a TextCallback, and HttpClient, call execute directly and shape the
 * result their own way. execute reads the Authorization token at send time, so each request
 * carries whoever is signed in at that moment.
 */
package app.common.net;

import android.os.Handler;
import android.os.Looper;

import com.iss.yimi.util.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxParams;

/**
 * Posts a form of the old API off the main thread and reports on the main thread. The form goes
 * as multipart/form-data when it holds files (or postMultipart is used), else URL-encoded; the
 * signed-in user's token goes in the Authorization header.
 */
public class ApiClient {

    /** Gets the reply body, or null when the request failed. */
    public interface TextCallback {
        void onResult(String result);
    }

    /** Status and body of one finished post. */
    public static class Reply {
        /**
         * The HTTP response code; execute throws instead when no status arrives.
         */
        public final int status;
        /**
         * Read from the error stream for status 400 and up, else from the input stream; empty when
         * that stream is null.
         */
        public final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Applied separately to connecting and to each read, so a slow reply can take longer than 30 s
     * in all.
     */
    private static final int TIMEOUT_MS = 30 * 1000;
    /**
     * Multipart parts and boundaries must be separated by CRLF, not a bare newline.
     */
    private static final String LINE_END = "\r\n";
    /**
     * A cached pool starts a thread for each concurrent request and reuses idle ones, so many
     * posts at once run in parallel.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void post(String url, AjaxParams params, ApiCallback callback) {
        send(url, params, false, callback);
    }

    /**
     * Goes the same way as post: URL-encoded unless the params hold a file.
     */
    public static void post2(String url, AjaxParams params, ApiCallback callback) {
        send(url, params, false, callback);
    }

    /**
     * Forces multipart even when the params hold no file.
     */
    public static void postMultipart(String url, AjaxParams params, ApiCallback callback) {
        send(url, params, true, callback);
    }

    /**
     * Passes on only the body. Status 300 and up and an IOException both give null, so the caller
     * cannot tell an HTTP error from no reply.
     */
    public static void post2(final String url, final AjaxParams params,
                             final TextCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    Reply reply = execute(url, params, false);
                    if (reply.status < 300) {
                        result = reply.body;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String text = result;
                // Posting to the main looper makes onResult run on the main thread whatever pool
                // thread did the work.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(text);
                    }
                });
            }
        });
    }

    private static void send(final String url, final AjaxParams params, final boolean multipart,
                             final ApiCallback callback) {
        // Runs synchronously on the caller's thread, before the request is queued.
        callback.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Runnable report;
                try {
                    final Reply reply = execute(url, params, multipart);
                    report = new Runnable() {
                        @Override
                        public void run() {
                            // For example, 200 goes to onSuccess with the body, and 404 goes to
                            // onFailure(null, 404, body).
                            if (reply.status < 300) {
                                callback.onSuccess(reply.body);
                            } else {
                                callback.onFailure(null, reply.status, reply.body);
                            }
                        }
                    };
                } catch (final IOException e) {
                    // These three exceptions mean the host was never reached and go to
                    // onNoNetwork. Any other IOException, such as a read timeout, goes to
                    // onFailure with code 0.
                    final boolean unreachable = e instanceof UnknownHostException
                            || e instanceof ConnectException || e instanceof NoRouteToHostException;
                    report = new Runnable() {
                        @Override
                        public void run() {
                            if (unreachable) {
                                callback.onNoNetwork();
                            } else {
                                callback.onFailure(e, 0, e.getMessage());
                            }
                        }
                    };
                }
                new Handler(Looper.getMainLooper()).post(report);
            }
        });
    }

    /** Sends the form now, on the calling thread. */
    public static Reply execute(String url, AjaxParams params, boolean multipart)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The token is read on each call; the header is left out when it is null or empty.
            String token = UserManager.getInstance().getAuthorization(null);
            if (token != null && token.length() > 0) {
                conn.setRequestProperty("Authorization", token);
            }
            byte[] body;
            // Multipart when the caller forced it or any file is attached.
            if (multipart || !params.getFileParams().isEmpty()) {
                // Built from the current time in milliseconds, so two requests within the same
                // millisecond share a boundary text.
                String boundary = "----ApiClient" + System.currentTimeMillis();
                conn.setRequestProperty("Content-Type",
                        "multipart/form-data; boundary=" + boundary);
                body = multipartBody(params, boundary);
            } else {
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded;charset=utf-8");
                // The params' toString output is sent as the already-encoded form body.
                body = params.toString().getBytes("UTF-8");
            }
            // The whole body is built in memory first, so its exact length can be declared and the
            // body sent unchunked.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            // HttpURLConnection throws from getInputStream for error statuses, so those are read
            // from getErrorStream, which can be null.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new Reply(status, in == null ? "" : new String(readAll(in), "UTF-8"));
        } finally {
            // Runs after a thrown exception too, so a failed request does not keep its connection.
            conn.disconnect();
        }
    }

    /** Text fields first, then the files, each as one part; then the closing boundary. */
    static byte[] multipartBody(AjaxParams params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> field : params.getUrlParams().entrySet()) {
            // One part per text field, each value sent as UTF-8 text.
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END
                    + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                    + field.getValue() + LINE_END).getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> file : params.getFileParams().entrySet()) {
            // The filename comes from the File's own name and the type is always
            // application/octet-stream.
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getValue().getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END)
                    .getBytes("UTF-8"));
            // The whole file is read into memory, so the body's size grows with every attached
            // file.
            InputStream in = new FileInputStream(file.getValue());
            try {
                out.write(readAll(in));
            } finally {
                in.close();
            }
            // The CRLF after the file's bytes ends the part before the next boundary.
            out.write(LINE_END.getBytes("UTF-8"));
        }
        // The trailing "--" marks the end of the multipart body.
        out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
        return out.toByteArray();
    }

    /**
     * Reads until read returns -1, then closes the stream itself.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
