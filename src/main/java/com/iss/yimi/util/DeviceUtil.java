package com.iss.yimi.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.db.model.MicunUpdate;
import com.iss.yimi.model.UserProfile;

/**
 * What the device offers (Android version, storage, emulator, tablet), and the unread
 * plaza-update badge.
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

    /** The plaza updates pushed to the logged-in user and not yet seen. */
    public static int getUnreadCount(Context context) {
        UserProfile user = UserManager.getInstance().loadUser(context);
        if (user == null) return 0;
        return DatabaseManager.getInstance().createDatabase(context.getApplicationContext())
                .findAllByWhere(MicunUpdate.class, "user_name = " + DatabaseUtils.sqlEscapeString(String.valueOf(user.getUserName())))
                .size();
    }

    public static int getNum(Context context) {
        return getUnreadCount(context);
    }

    /** Shows num on the badge ("99+" above 99), or hides it at 0. */
    public static void showNum(int num, TextView badge) {
        if (num > 0) {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public static void showNumBadge(int num, TextView badge) {
        showNum(num, badge);
    }
}
