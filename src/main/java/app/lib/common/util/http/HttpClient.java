/*
 * Posts a form as multipart on its own thread pool and reports the raw status and body on the main
 * thread. Status codes are not sorted: 200 and 500 both reach onComplete the same way. An
 * IOException leaves the starting 0 and null in place.
 */
package app.lib.common.util.http;

import android.os.Handler;
import android.os.Looper;

import app.common.net.ApiClient;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxParams;

/**
 * Posts a form as multipart/form-data off the main thread and reports the HTTP status and body
 * on the main thread; status 0 and a null body when no reply came.
 */
public class HttpClient {

    public interface ResponseCallback {
        void onComplete(int statusCode, String response);
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void post(final String url, final AjaxParams params,
                            final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                try {
                    // The third argument forces multipart even when the params hold no file.
                    ApiClient.Reply reply = ApiClient.execute(url, params, true);
                    status = reply.status;
                    body = reply.body;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final int statusCode = status;
                final String response = body;
                // The handler on the main looper moves onComplete to the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(statusCode, response);
                    }
                });
            }
        });
    }
}
