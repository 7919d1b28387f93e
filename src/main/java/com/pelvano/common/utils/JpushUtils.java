/*
 * Starts the JPush client, records a device registration id in preferences and sets how push
 * notifications look. stopJPush clears shown notifications and pauses delivery, and resumeJPush
 * restarts it.
 */
package com.pelvano.common.utils;

import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.StringUtils;
import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.iss.yimi.R;

import java.util.concurrent.atomic.AtomicInteger;

public class JpushUtils {
    private static AtomicInteger begin = new AtomicInteger(0);
    public static void loginJPush(Context context, boolean isJPushState) {
        HeaderUtils.getIMEI(context);
        JPushInterface.setDebugMode(true);
        // The id is read before init; when it comes back blank, the current time in milliseconds
        // is stored under the same key instead, so after a successful write the key never holds an
        // empty value.
        String id=JPushInterface.getRegistrationID(context.getApplicationContext());
        // Keeps at most the three most recent notifications in the tray.
        JPushInterface.setLatestNotificationNumber(context.getApplicationContext(), 3);
        JPushInterface.init(context.getApplicationContext());
        try {
            // Any preferences failure is caught and printed, and the notification setup below
            // still runs.
            PrefsHelper.getInstance(context).remove("JPush_Registration_ID");
            if(!StringUtils.isBlank(id)){
                PrefsHelper.getInstance(context).put("JPush_Registration_ID",id);
            }else{
                PrefsHelper.getInstance(context).put("JPush_Registration_ID",""+System.currentTimeMillis());
            }
        }catch (Exception e){e.printStackTrace();}
        initChangeJPushLogo(context);
    }
    public static void stopJPush(Context context){
        JPushInterface.clearAllNotifications(context.getApplicationContext());
        JPushInterface.stopPush(context.getApplicationContext());
    }
    public static void resumeJPush(Context context){
        JPushInterface.resumePush(context.getApplicationContext());
    }
    public static void initChangeJPushLogo(Context context){
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // Registers the builder under id 1, with the launcher icon, lights, cancel on tap, and
        // default sound, vibration and lights.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }
}
