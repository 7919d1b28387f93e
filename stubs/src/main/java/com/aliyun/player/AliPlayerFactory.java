// Stand-in for Aliyun player's AliPlayerFactory: its player renders nothing; it checks that the video exists and reports prepared, completion after the video's length, or an error to the app's listeners on the main thread.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new Player();
    }

    static class Player implements AliPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnPreparedListener preparedListener;
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private UrlSource source;
        private SurfaceHolder display;
        private boolean prepared;
        private long duration;
        /** Played time before the current run; the run's start in uptime millis, or -1 when not playing. */
        private long played;
        private long runStart = -1;
        private int generation;

        private final Runnable complete = new Runnable() {
            @Override
            public void run() {
                runStart = -1;
                played = duration;
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        };

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            display = holder;
        }

        @Override
        public void prepare() {
            final int run = ++generation;
            final String uri = source == null ? null : source.getUri();
            if (uri != null && (uri.startsWith("http://") || uri.startsWith("https://"))) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A reachable URL prepares with length 0, so getDuration gives 0 and start
                        // posts completion at once, whereas AliPlayer reports the remote video's
                        // real length.
                        report(run, checkRemote(uri), 0);
                    }
                }).start();
                return;
            }
            File file = uri == null ? null : new File(uri.startsWith("file://") ? uri.substring(7) : uri);
            if (file == null || !file.isFile() || !file.canRead()) {
                report(run, "video not found: " + uri, 0);
            } else {
                // A readable file that Android cannot read as media still prepares with length 0,
                // whereas AliPlayer reports an error for a file it cannot play.
                report(run, null, lengthOf(file));
            }
        }

        private void report(final int run, final String error, final long length) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (run != generation) {
                        return;
                    }
                    if (error != null) {
                        if (errorListener != null) {
                            errorListener.onError(new ErrorInfo(error));
                        }
                        return;
                    }
                    prepared = true;
                    duration = length;
                    played = 0;
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                }
            });
        }

        private static String checkRemote(String uri) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                connection.disconnect();
                return code / 100 == 2 ? null : "video not found: HTTP " + code;
            } catch (Exception e) {
                return "video not reachable: " + e.getMessage();
            }
        }

        private static long lengthOf(File file) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return value == null ? 0 : Long.parseLong(value);
            } catch (RuntimeException e) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void start() {
            if (!prepared || runStart >= 0) {
                return;
            }
            if (played >= duration) {
                played = 0;
            }
            runStart = SystemClock.uptimeMillis();
            handler.postDelayed(complete, duration - played);
        }

        @Override
        public void pause() {
            if (runStart >= 0) {
                played += SystemClock.uptimeMillis() - runStart;
                runStart = -1;
                handler.removeCallbacks(complete);
            }
        }

        @Override
        public void stop() {
            handler.removeCallbacks(complete);
            runStart = -1;
            played = 0;
        }

        @Override
        public void release() {
            stop();
            generation++;
            prepared = false;
            preparedListener = null;
            completionListener = null;
            errorListener = null;
            display = null;
        }

        @Override
        public void redraw() {
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }
}
