/*
 * Holds a lazily created shared instance, with fields for a notification, its manager, a pending
 * intent and a custom content view. getInstance returns that shared instance, and
 * createNotification takes a context.
 */
package com.iss.yimi.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * 更新通知类
 */

public class UpdateNotificationUtil {
    public static UpdateNotificationUtil mUpdateNotificationUtil;
    private Notification notification;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;
    private RemoteViews contentView;
    /**
     * The constructor is public, so instances made with new are separate from the one getInstance
     * returns.
     */
    public static UpdateNotificationUtil getInstance(){
        if(mUpdateNotificationUtil == null){
            mUpdateNotificationUtil = new UpdateNotificationUtil();
        }
        return mUpdateNotificationUtil;
    }

    public  UpdateNotificationUtil(){

    }
    public void createNotification(Context context){
    }
}
