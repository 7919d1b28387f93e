/*
 * Shows and later cancels one status-bar notification saying that an app update is downloading.
 * Callers get the shared instance through getInitialize, call init to post the notification and
 * remove to cancel it. Both use the same fixed id, so calling init again replaces the notification
 * instead of adding a second one. updateProgress writes a percentage into a progress bar and a
 * label of remoteView, but only when that view is non-null.
 */
package com.iss.yimi.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.iss.yimi.R;

/**
 * 更新apk时的通知栏管理
 * 
 *
 */
public class NotificationDownloadApk {

	private Context context;
	private RemoteViews remoteView;
	private NotificationManager mNotificationManager;
	/**
	 * Fixed notification id shared by init and remove; posting again with the same id replaces the
	 * existing notification.
	 */
	private final int ID = 1;
	public static NotificationDownloadApk mNotificationDownloadApk;
	private NotificationDownloadApk(Context context) {
		this.context = context;
		if (mNotificationManager == null){
			mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}
	/**
	 * Creates the instance on the first call and keeps the context passed then; later calls return
	 * that instance and ignore their own context argument.
	 */
	public static NotificationDownloadApk getInitialize(Context context){
		if(mNotificationDownloadApk == null){
			mNotificationDownloadApk = new NotificationDownloadApk(context);
		}
		return mNotificationDownloadApk;
	}
	public void init(){
		// From API 17 the notification is built with build(). At API 16 and below it uses the
		// older getNotification() and is also marked ongoing, so on those releases the user cannot
		// swipe it away.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN){
			Notification	notification =new Notification.Builder(context)
			.setAutoCancel(true)  
			.setContentTitle("版本更新")  
			.setContentText("正在下载，请稍后......")  
			.setContentIntent(null)  
			.setSmallIcon(R.drawable.stat_sys_download)  
			.setWhen(System.currentTimeMillis())  
			.build();  
			mNotificationManager.notify(ID, notification);
		}else{
			Notification	notification =new Notification.Builder(context)
			.setAutoCancel(true)  
			.setContentTitle("版本更新")  
			.setContentText("正在下载，请稍后......")  
			.setContentIntent(null)  
			.setSmallIcon(R.drawable.stat_sys_download)  
			.setWhen(System.currentTimeMillis())  
			.setOngoing(true)
			.getNotification();  
			mNotificationManager.notify(ID, notification);
		}
	}
	public void updateProgress(int progress){
		if(remoteView != null){
			// The maximum is fixed at 100, so progress is read as a percentage: 45 fills the bar
			// to 45% and sets the label to "45%".
			remoteView.setProgressBar(R.id.round_corner_progress_bar, 100, progress, false);  
			remoteView.setTextViewText(R.id.update_progress_txt, progress + "%");
		}
	}
	public void remove(){
		// Fetches the manager again if it is absent, then cancels by the same id that init posted
		// with.
		if (mNotificationManager == null){
			mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		mNotificationManager.cancel(ID);
	}
}
