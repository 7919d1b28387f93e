/*
 * Shared notification helper created lazily. getInstance builds the object on its first call and
 * returns that same object on every later call.
 */
package com.iss.yimi.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationHelper {
	
	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent pendingIntent;
	private RemoteViews remoteViews;
	public static NotificationHelper instance;
	public static NotificationHelper getInstance(){
		if (instance==null)
			instance=new NotificationHelper();
		return instance;
	}
	
	public void init(Context context){
	}
}
