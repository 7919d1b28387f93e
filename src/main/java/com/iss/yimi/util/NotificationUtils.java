/*
 * Process-wide holder for the system NotificationManager and for three notification preferences
 * read through PrefsHelper. getInitialize returns the shared instance, and init must run with a
 * context before the manager is used. clearNotification calls init itself when the manager is
 * still null.
 */
package com.iss.yimi.util;

import android.app.NotificationManager;
import android.content.Context;

import com.iss.yimi.db.model.Session;
import com.iss.yimi.db.model.SessionHistory;
import com.iss.yimi.db.model.Verify;
import com.pelvano.common.util.PrefsHelper;

/**
 * 通知栏管理
 *
 */
@SuppressWarnings("deprecation")
public class NotificationUtils {
	private static NotificationUtils mNotification;
	private NotificationManager mNotificationManager = null;

	private NotificationUtils() {
	}

	public void init(Context context) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// Preference defaults are: detail display on, sound off and vibration on. They are read
		// again on every init call, so later changes take effect at the next init.
		notifiInfoOn = PrefsHelper.getInstance(context).get(
				"myinfo_not_display_messagedetail", true);
		soundOn = PrefsHelper.getInstance(context).get(
				"myinfo_message_sound", false);
		vibrateOn = PrefsHelper.getInstance(context).get(
				"myinfo_message_vibration", true);
	}

	private boolean notifiInfoOn;
	private boolean notifiNewOn;
	private boolean soundOn;
	private boolean vibrateOn;

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized NotificationUtils getInitialize() {
		if (mNotification == null) {
			mNotification = new NotificationUtils();
		}
		return mNotification;
	}

	public void clearNotification(Context context, int id) {
		try {
			if (mNotificationManager == null) {
				init(context);
			}
			// A positive id cancels just that notification; zero or a negative id cancels every
			// notification of the app. Exceptions are printed and swallowed, so a failure here
			// never reaches the caller.
			if (id > 0) {
				mNotificationManager.cancel(id);
			} else {
				mNotificationManager.cancelAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showAddNotification(Context context, Session session) {
	}

	public void showMessageNotification(Context context, SessionHistory history) {
	}

	public void showMessageNotificationCompat(Context context, SessionHistory history) {
	}

	public void showVerifyNotification(Context context, Verify verify) {
	}
}
