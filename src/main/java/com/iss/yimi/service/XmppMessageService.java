/*
 * Keeps the IM session going in the background. onStartCommand asks ImConnectionManager for the
 * connection and then requests a repeating RTC_WAKEUP alarm, whose broadcasts alarmReceiver
 * catches. If the connection is live, it first binds ChatSessionManager and registers
 * pingFailedListener. Each alarm broadcast, and each pingFailedListener callback, runs initIm.
 * initIm acts only while ImConnectionManager reports a disconnect, and passes through reLoginIm to
 * log the stored user back in and rebind those listeners. The alarm state is shared by
 * alarmStarted, alarmManager and alarmIntent. onDestroy removes the receiver, the listener and the
 * alarm.
 */
package com.iss.yimi.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.iss.yimi.activity.msg.im.ImConnectionManager;
import com.iss.yimi.activity.msg.im.ChatSessionManager;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.LogUtil;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.DeviceInfoUtil;

import java.util.Set;

import org.a.a.aj;
import org.a.a.d.e;
import org.a.b.j.a_2;
import org.a.b.j.b_2;

/**
 * 核心service 用户接收消息
 * 
 */
public class XmppMessageService extends Service {


	/**
	 * Shared by the PendingIntent built in startAlarm and the filter registered in onCreate, so
	 * the alarm's broadcasts reach alarmReceiver.
	 */
	private final String alarmAction = "com.iss.yimi.XmppMessageService.Alerm";// 定时器action
	private final String logTag = XmppMessageService.class.getSimpleName();
	/** 定时时间间隔(毫秒) */
	private final long alarmIntervalMillis = 2 * 60 * 1000;
	/** 定时器启动标志 */
	private boolean alarmStarted = false;

	/**
	 * Both are created together in startAlarm and are null until it has run once, which is why
	 * onDestroy checks both before cancelling.
	 */
	PendingIntent alarmIntent = null;// 定时器分发消息
	AlarmManager alarmManager = null;// 定时器


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(alarmAction);
		// Registered for the service's whole life. It must stay paired with unregisterReceiver in
		// onDestroy, which throws IllegalArgumentException for a receiver that was never
		// registered.
		registerReceiver(alarmReceiver, intentFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// 登录im
		aj con = ImConnectionManager.getInstance().getConnection(this.getApplicationContext());
		// When connected, the listeners are bound now and the first alarm waits one full interval.
		// When disconnected, startAlarm(0) makes the first broadcast, and so initIm, fire at once.
		if(!ImConnectionManager.getInstance().isDisconnected()) {
			LogUtil.e(logTag, "onStartCommand > 接收消息监听");
			// 设置消息监听
			ChatSessionManager.getInstance().bindConnection(getApplicationContext(), con);

			ChatSessionManager.getInstance().setPacketListener(con);
			b_2.a(con)
					.registerPingFailedListener(pingFailedListener);
			scheduleAlarm();
		} else {
			startAlarm(0);
		}

		// START_STICKY has the system restart the service after killing it. The intent argument is
		// never read here.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		alarmStarted = false;
		unregisterReceiver(alarmReceiver);
		aj con = ImConnectionManager.getInstance().getConnection(
				getApplicationContext());
		if (con != null) {
			// Any NullPointerException from this unregister call is printed, and teardown still
			// goes on to cancel the alarm.
			try {
				b_2.a(con)
						.unregisterPingFailedListener(pingFailedListener);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		}
		// Cancelling with the same PendingIntent removes the repeating alarm set in startAlarm.
		if (alarmManager != null && alarmIntent != null) {
			alarmManager.cancel(alarmIntent);
		}
	}

	private void scheduleAlarm() {
		startAlarm(alarmIntervalMillis);
	}

	/**
	 * Schedules at most once per instance: alarmStarted blocks later calls, and the alarmManager
	 * null check builds the PendingIntent and alarm only once. The first broadcast comes at now +
	 * delay, then every 120000 ms: at once for delay 0, after 2 minutes via scheduleAlarm.
	 */
	private void startAlarm(long delay) {
		if (!alarmStarted) {
			alarmStarted = true;
			if (alarmManager == null) {
				Intent intent = new Intent();
				intent.setAction(alarmAction);
				alarmIntent = PendingIntent.getBroadcast(XmppMessageService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				// RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, alarmIntervalMillis, alarmIntent);

			}
		}
	}

	/**
	 * Its override tears the connection down first and then calls initIm, which proceeds only when
	 * isDisconnected reports true.
	 */
	private a_2 pingFailedListener = new a_2() {
		@Override
		public void a() {
			ImConnectionManager.getInstance().disconnect();
			initIm();
		}
	};

	private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Only the alarm action triggers a login attempt; any other action reaching this
			// receiver is ignored.
			if (alarmAction.equals(intent.getAction())) {
				initIm();

			}

		}
	};
	/**
	 * Does nothing while connected. reLoginIm can be reached two ways: directly when getConnection
	 * returns a non-null connection, or from onInitSuccess when that callback fires.
	 */
	private void initIm() {
		// 登录im
		if (ImConnectionManager.getInstance().isDisconnected()) {
			aj con = ImConnectionManager.getInstance().getConnection(
					getApplicationContext(), new ImConnectionManager.InitCallback() {
						@Override
						public void onInitSuccess(aj con) {
							reLoginIm(con);
						}
					});
			if (con != null) {
				reLoginIm(con);
			}
		}
	}
	/**
	 * Skipped entirely when getNetworkType returns 0. Without a logged-in user, the stored user is
	 * logged out. With one, and while still disconnected, it logs in with the stored account and
	 * password, and the callback binds ChatSessionManager and pingFailedListener to con. Otherwise
	 * it calls initConnection with true. A null user does nothing.
	 */
	private void reLoginIm(aj con) {
		if (DeviceInfoUtil.getNetworkType(this.getApplicationContext()) != 0) {
			if (!UserManager.getInstance().isLoggedIn(getApplicationContext())) {//  还没有登陆
				LogUtil.e("removeUser", "XmppMessageService reLoginIm 166");
				UserManager.getInstance().logout(this.getApplicationContext());
			} else {
				UserProfile user = UserManager.getInstance().getUser(getApplicationContext());
				if (ImConnectionManager.getInstance().isDisconnected()) {
					if (user != null) {
						ImConnectionManager.getInstance().login(
								getApplicationContext(), user.getAccount(), user.getPassword(), new ImConnectionManager.ImLoginCallback() {
									@Override
									public void callback(boolean loginSuccess) {

										LogUtil.e(logTag, "reLoginIm > 接收消息监听");
										// 设置消息监听
										ChatSessionManager.getInstance().bindConnection(
												getApplicationContext(), con);

										ChatSessionManager.getInstance().setPacketListener(
												con);
										b_2.a(con)
												.registerPingFailedListener(
														pingFailedListener);
									}
								});

					}
				} else {
					ImConnectionManager.getInstance().initConnection(this.getApplicationContext(), true);
				}

			}
		}
	}

	/**
	 * 注册jpush
	 */
	private void setJPushAlias(final Context context, final String str) {
		// Acts only while JPush reports push stopped. Short names are doubled around an underscore
		// until they reach six characters: "ab" becomes "ab_ab" (5), then "ab_ab_ab_ab" (11).
		String name = str;
		LogUtil.e("XmppMessageService", "name = " + name + "  " + JPushInterface.isPushStopped(context));
		if (JPushInterface.isPushStopped(context)) {
			while (name.length() < 6) {
				name = name + "_" + name;
			}
			// A final copy, so the alias callback below can log the exact alias that was sent.
			final String alias = name;
			//这里设置别名
			JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志
			JPushInterface.init(context);            // 初始化 JPush

			// 设置允许存在于通知栏的通知数量
			JPushInterface.setLatestNotificationNumber(context, 3);
			// The callback only logs: code 0 is reported as success, and any other code is logged
			// as an error with its value.
			TagAliasCallback mAliasCallback = new TagAliasCallback() {

				@Override
				public void gotResult(int code, String resultAlias, Set<String> tags) {
					String logs;
					switch (code) {
						case 0:
							logs = "Set tag and alias success, alias = " + alias + "; tags = null";
							LogUtil.info("TAG", logs);
							break;

						default:
							logs = "Failed with errorCode = " + code + " alias = " + alias + "; tags = null";
							LogUtil.e("TAG", logs);
					}
				}
			};

			// The alias is set before resumePush restarts delivery.
			JPushInterface.setAliasAndTags(context, alias, null, mAliasCallback);
			JPushInterface.resumePush(context);

		}
	}

	/**
	 * 发送心跳
	 */
	private void sendHeartbeat() {
		// Needs getNetworkType > 0 and a live connection. It builds an e packet of type chat with
		// a single-space body, addressed to con.m(), and sends it on that connection.
		if (DeviceInfoUtil.getNetworkType(getApplicationContext()) > 0) {// 有网络
			if (!ImConnectionManager.getInstance().isDisconnected()) {
				aj con = ImConnectionManager.getInstance().getConnection(getApplicationContext());
				e packet = new e();
				packet.setTo(con.m());
				packet.setBody(" ");
				packet.setType(e.c_2.chat);
				con.sendPacket(packet);
			}
		}
	}

}
