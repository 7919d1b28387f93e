/*
 * Process-wide singleton that holds the notification preferences (hide detail, sound, vibration)
 * and the NotificationManager, all filled by loadSettings. cancelNotification calls loadSettings
 * lazily when no manager is set yet, so it works even if loadSettings was never called.
 */
package com.iss.yimi.util;

import android.app.NotificationManager;
import android.content.Context;

import com.iss.yimi.db.model.Session;
import com.iss.yimi.db.model.SessionHistory;
import com.iss.yimi.db.model.Verify;

import com.pelvano.common.util.PrefsHelper;

/**
 * 消息管理:这里对消息提示的控制倾向统一控制
 * 
 */
@SuppressWarnings("deprecation")
public class MessageNotifier {
	private static MessageNotifier instance;
	private NotificationManager notificationManager = null;

	private boolean enabled;
	private boolean soundEnabled;
	private boolean vibrationEnabled;

	private boolean hideMessageDetail;
	private MessageNotifier() {
	}

	/**
	 * 更新设置
	 */
	public void loadSettings(Context context) {
		// The manager is fetched once and kept across calls. The preference flags are read again
		// on every call, so changed settings take effect the next time this runs.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// Defaults when a preference is unset: detail hidden, sound off, vibration on.
		hideMessageDetail = PrefsHelper.getInstance(context).getBoolean("myinfo_not_display_messagedetail", true);

		soundEnabled = PrefsHelper.getInstance(context).getBoolean("myinfo_message_sound", false);
		vibrationEnabled = PrefsHelper.getInstance(context).getBoolean("myinfo_message_vibration", true);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized MessageNotifier getInstance() {
		if (instance == null) {
			instance = new MessageNotifier();
		}
		return instance;
	}

	/**
	 * 取消notification
	 * 
	 * @param context
	 * @param notificationId
	 */
	public void cancelNotification(Context context, int notificationId) {
		try {
			if (notificationManager == null) {
				loadSettings(context);
			}
			// A positive id cancels that one notification; zero or a negative id cancels every
			// notification this app has posted.
			if (notificationId > 0) {
				notificationManager.cancel(notificationId);
			} else {
				notificationManager.cancelAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showSessionNotification(Context context,Session session) {
	}

	public void showSessionHistoryNotification(Context context,SessionHistory newSession) {
	}
	
	public void clearSessionHistoryNotification(Context context,SessionHistory newSession)
	{
	}
	
	public void showVerifyNotification(Context context,Verify verify)
	{
	}
}
