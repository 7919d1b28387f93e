package com.iss.yimi.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

/**
 * What the device offers: Android version, storage, emulator, tablet.
 */
public class DeviceUtil {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAboveLollipop() {
        return isLollipop();
    }

    public static boolean isLollipopOrLater() {
        return isLollipop();
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean supportsBuiltInZoom() {
        return isHoneycombOrLater();
    }

    /** DownloadManager exists from Android 2.3 on. */
    public static boolean supportsDownloadManager() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasDownloadManager() {
        return supportsDownloadManager();
    }

    public static boolean isDownloadManagerSupported() {
        return supportsDownloadManager();
    }

    /** An emulator (or a test host) rather than a phone. */
    public static boolean isSimulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK");
    }

    /**
     * On an emulator the crop screen writes only its output file; a phone also hands back the
     * cropped bitmap ("return-data"), which the callers then read from the result.
     */
    public static boolean shouldSkipReturnData() {
        return isSimulator();
    }

    public static boolean isCropSupported() {
        return shouldSkipReturnData();
    }

    public static boolean isTablet() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
