/*
 * Singleton that posts and cancels the app-update download notification under one fixed id.
 * updateProgress changes the progress bar and the percent text only when remoteViews is non-null.
 */
package com.iss.yimi.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.iss.yimi.R;

/**
 * Notification 管理类
 * 
 */
@SuppressWarnings("unused")
public class UpdateNotificationManager {
	public static UpdateNotificationManager instance;
	private NotificationManager notificationManager = null;
	private final int notificationId = 1;
	private RemoteViews remoteViews;
	private Context context;
	
	private UpdateNotificationManager(Context context) {
		this.context = context;
		if(notificationManager == null)
		{
			notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}
	
	/**
	 * Only the first call's Context is kept. Contexts passed on later calls are ignored for the
	 * life of the instance.
	 */
	public static UpdateNotificationManager getInstance(Context context) {  
		if(instance == null)
		{
			instance = new UpdateNotificationManager(context);
		}
		return instance;
	}

	/**
	 * 取消notification
	 */
	public void cancelNotification() {
		// The constructor already sets the manager; this check only covers a null left by
		// getSystemService.
		if(notificationManager == null)
		{
			notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(notificationId);
	}
	
	/**
	 * 显示版本更新下载中的 notification
	 */
	public void showUpdateNotification() {
		// API 16 and below end with getNotification(), newer versions with build(). Only the older
		// branch marks the notification ongoing.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			Notification notification = new Notification.Builder(context)
					.setAutoCancel(true).setContentTitle("版本更新")
					.setContentText("正在下载，请稍后......").setContentIntent(null)
					.setSmallIcon(R.drawable.stat_sys_download)
					.setWhen(System.currentTimeMillis()).setOngoing(true)
					.getNotification();
			// Posting with the same id each time replaces the shown notification instead of adding
			// another.
			notificationManager.notify(notificationId, notification);
		} else {
			Notification notification = new Notification.Builder(context)
					.setAutoCancel(true).setContentTitle("版本更新")
					.setContentText("正在下载，请稍后......").setContentIntent(null)
					.setSmallIcon(R.drawable.stat_sys_download)
					.setWhen(System.currentTimeMillis()).build();
			notificationManager.notify(notificationId, notification);
		}
	}
	
	public void updateProgress(int progress)
	{
		if(remoteViews!=null)
		{
			// The value is taken against a maximum of 100 and also shown as text; for example, 42
			// displays "42%".
			remoteViews.setProgressBar(R.id.round_corner_progress_bar, 100, progress, false);
			remoteViews.setTextViewText(R.id.update_progress_txt, progress+"%");
		}
	}

}
