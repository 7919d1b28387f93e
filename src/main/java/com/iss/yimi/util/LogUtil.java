package com.iss.yimi.util;

import android.util.Log;

import com.iss.yimi.BuildConfig;

/**
 * The app's log facade over android.util.Log. Debug-level output is written only in debug builds.
 */
public class LogUtil {

    private static final String TAG = "yimi";

    /** Whether debug output (and the extra traces guarded by it) is on. */
    public static boolean DEBUG = BuildConfig.DEBUG;
    public static boolean debugEnabled = DEBUG;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void write(String msg) {
        i(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
