// Stand-in for the short-video SDK's Logger: its named loggers write to Android's log.
package com.qiniu.pili.droid.shortvideo.util;

import android.util.Log;

public class Logger {
    public static final Logger MAIN = new Logger("Main");
    public static final Logger COMPOSER = new Logger("Composer");

    private final String module;

    Logger(String module) {
        this.module = module;
    }

    public void info(String tag, String message) {
        Log.i(module + ":" + tag, message);
    }

    public void debug(String tag, String message) {
        Log.d(module + ":" + tag, message);
    }
}
