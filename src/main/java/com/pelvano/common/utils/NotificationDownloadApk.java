/*
 * Shows a fixed status-bar notification while an app update downloads and cancels it afterwards,
 * through one shared instance that getInitialize creates. init posts the notification and remove
 * cancels it. Both use the same ID, so remove takes away the notification that init posted.
 * updateProgress writes a percentage into the custom view held in remoteView when one is set.
 */
package com.pelvano.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.iss.yimi.R;

public class NotificationDownloadApk {
    /**
     * Shared notification id; because init posts under it, a second init replaces the notification
     * rather than adding another.
     */
    private final int ID = 1;
    private Context context;
    public static NotificationDownloadApk mNotificationDownloadApk;
    private NotificationManager mNotificationManager;
    private RemoteViews remoteView;

    private NotificationDownloadApk(Context context) {
        this.context = context;
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * The context from the first call is kept for the life of the instance; contexts passed later
     * are ignored.
     */
    public static NotificationDownloadApk getInitialize(Context context){
        if(mNotificationDownloadApk==null){
            mNotificationDownloadApk=new NotificationDownloadApk(context);
        }
        return mNotificationDownloadApk;
    }

    public void init() {
        // On API 16 and below the notification is built with getNotification and marked ongoing;
        // newer versions use build and do not mark it ongoing.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN){
            Notification notification = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle("版本更新")
                    .setContentText("正在下载，请稍后......")
                    .setContentIntent(null)
                    .setSmallIcon(R.drawable.stat_sys_download)
                    .setWhen(System.currentTimeMillis()).setOngoing(true)
                    .getNotification();
            mNotificationManager.notify(ID, notification);
        }else {
            Notification notification = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle("版本更新")
                    .setContentText("正在下载，请稍后......")
                    .setContentIntent(null)
                    .setSmallIcon(R.drawable.stat_sys_download)
                    .setWhen(System.currentTimeMillis())
                    .build();
            mNotificationManager.notify(ID, notification);
        }
    }

    public void updateProgress(int value) {
        if(remoteView!=null){
            // The bar maximum is 100, so value is read as a percent: 45 fills the bar to 45 and
            // shows 45%.
            remoteView.setProgressBar(R.id.round_corner_progress_bar, 100, value, false);
            remoteView.setTextViewText(R.id.update_progress_txt, value + "%");
        }
    }

    public void remove(){
        // Fetches the manager again if it is missing before cancelling.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        mNotificationManager.cancel(ID);
    }
}
