/*
 * Thin static wrappers around the JPush SDK. They stop push (after clearing any shown
 * notifications) and resume it, register a notification style with the app launcher icon,
 * auto-cancel, lights and the default sound and vibration, and read the push app key from the
 * manifest meta-data. Every SDK call here uses the application context, not the caller's context.
 */
package com.pelvano.common.util;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.R;

import java.util.concurrent.atomic.AtomicInteger;

public class PushHelper {
    private static AtomicInteger pushIdCounter = new AtomicInteger(0);

    public static void stopPush(Context context) {
        // Notifications already on screen are removed before push is stopped.
        JPushInterface.clearAllNotifications(context.getApplicationContext());
        JPushInterface.stopPush(context.getApplicationContext());
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context.getApplicationContext());
    }

    public static void initPushNotification(Context context) {
        LogUtil.warn("test", "JIGUANG initChangeJPushLogo");
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        // The builder is registered under id 1.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    public static void setPushEnabled(Context context, boolean enabled) {
    }

    public static String getJPushAppKey(Context context) {
        try {
            // Without GET_META_DATA, metaData is not filled in.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A package without any meta-data yields a null bundle, which is treated as "no key".
            Bundle metaData = appInfo != null ? appInfo.metaData : null;
            if (metaData == null) {
                return null;
            }
            String appKey = metaData.getString("JPUSH_APPKEY");
            // Only a 24-character value is accepted as a key; a missing value or any other length
            // returns null.
            if (appKey != null && appKey.length() == 24) {
                return appKey;
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
