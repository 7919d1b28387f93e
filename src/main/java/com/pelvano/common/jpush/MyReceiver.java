package com.pelvano.common.jpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.BaseApplication;
import com.iss.yimi.MainActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.mine.LevelUpgradeActivity;
import com.iss.yimi.activity.mine.MineInfoActivityV4;
import com.iss.yimi.activity.mine.WalletActivity;
import com.iss.yimi.activity.mine.account.UserAvatarOperate;
import com.iss.yimi.activity.msg.WorkNotificationNewActivity;
import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.db.model.MicunUpdate;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.ActivityLauncherUtil;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.ToastUtils;

import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.Iterator;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG MyReceiver";
	private final String extraPrefix = "k_v_";

	private Context mContext;

	/**
	 * Dispatches JPush broadcasts by their action string. Each branch reads only its own extras,
	 * and an unknown action is only logged.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		mContext = context;
		Bundle bundle = intent.getExtras();
		LogUtil.i(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			LogUtil.i(TAG, "接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			LogUtil.i(TAG, "接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			String mess = bundle.getString("cn.jpush.android.MESSAGE");
			try {
				JSONObject object = new JSONObject(mess);
				LogUtil.d(TAG, "接收到推送下来的自定义消息 json:" + object.toString());
				// optInt gives 0 when "action" is missing or not numeric. No case here matches 0,
				// so such a message is dropped.
				int action = object.optInt("action");
				LogUtil.d(TAG, "接收到推送下来的自定义消息 action:" + action);
				switch (action) {
				case 100:
					if (UserManager.getInstance().isLoggedIn(context)) {

						FinalDb db = DatabaseManager.getInstance().createDatabase(
								context.getApplicationContext());

						MicunUpdate update = new MicunUpdate();
						// If "content" is absent, optJSONObject returns null and toString throws.
						// The catch below then drops the message before anything is saved.
						update.setContent(object.optJSONObject("content").toString());
						update.setUserName(UserManager.getInstance().loadUser(context).getUserName());
						db.save(update);

						LogUtil.d("MicunUpdate", "update:" + update.getContent());
						LogUtil.d("MicunUpdate", "update:" + update.getUserName());

						// Sent only for logged-in users, and only after the row has been saved.
						Intent i = new Intent();
						i.setAction("com.iss.yimi.MainActivity.NumNotification.Service");
						context.sendBroadcast(i);
					}
					break;
				case 301:
					// The flag is set before the broadcast, so a listener that reads it when the
					// broadcast arrives sees true.
					PrefsHelper.getInstance().putBoolean("work_notification_tips_add_change",
							true);
					Intent messageNewIntent = new Intent();
					messageNewIntent.setAction("com.iss.yimi.MainActivity.NumNotification.Message_new");
					context.sendBroadcast(messageNewIntent);
					break;
				case 200:
					if (UserManager.getInstance().isLoggedIn(context)) {
						Intent fanxianIntent = new Intent();
						fanxianIntent.setAction("com.iss.yimi.MainActivity.NumNotification.Fanxian");
						context.sendBroadcast(fanxianIntent);
					}
					break;
				case 201:

					// A missing content object is passed on as null. The toast step then throws,
					// and its own catch swallows the error.
					JSONObject earnWagesContent = object.optJSONObject("content");
					showEarnWages(context, earnWagesContent);

					break;
				case 202:

					JSONObject levelUpgradeContent = object.optJSONObject("content");
					showLevelUpgradeDelayed(context, levelUpgradeContent);

				}
			} catch (JSONException e) {
				// Any parse or handling failure is printed and swallowed, so a bad payload never
				// escapes onReceive.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			LogUtil.i(TAG, "接收到推送下来的通知");

			LogUtil.i(TAG,
					"接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
			LogUtil.d(TAG, "bundle >> " + bundle.toString());

			String extra = bundle.getString("cn.jpush.android.EXTRA");

			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知 extra: " + extra);

			JSONObject json = null;

			// A missing or unparsable EXTRA becomes an empty object, so the opt reads below return
			// their defaults.
			if (extra == null) {
				json = new JSONObject();
			} else {
				try {
					json = new JSONObject(extra);
				} catch (JSONException e) {
					json = new JSONObject();
				}
			}

			// The -1 defaults keep absent fields from matching any value checked below.
			int action = json.optInt("action", -1);
			int notifyType = json.optInt("notify_type", -1);
			int pushType = json.optInt("push_type", -1);

			if (notifyType == 2) {
				PrefsHelper.getInstance().putBoolean(
						"system_info_tips_add_change", true);
				Intent messageNewIntent = new Intent();
				messageNewIntent.setAction("com.iss.yimi.MainActivity.NumNotification.Message_new");
				context.sendBroadcast(messageNewIntent);

				// push_type 2 also calls requestUserAvatar. Its callback does nothing when the
				// request completes.
				if (pushType == 2) {
					new UserAvatarOperate().requestUserAvatar(context, null, new SystemInfoCallback(MyReceiver.this));
				}

			} else if (notifyType == 1) {
				PrefsHelper.getInstance().putBoolean("work_notification_tips_add_change",
						true);
				Intent messageNewIntent = new Intent();
				messageNewIntent.setAction("com.iss.yimi.MainActivity.NumNotification.Message_new");
				context.sendBroadcast(messageNewIntent);
			}

			// This is checked separately from notify_type, so one notification can set a badge
			// flag and also send Fanxian.
			if (action == 200 && UserManager.getInstance().isLoggedIn(context)) {
				Intent fanxianIntent = new Intent();
				fanxianIntent.setAction("com.iss.yimi.MainActivity.NumNotification.Fanxian");
				context.sendBroadcast(fanxianIntent);
			}

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			LogUtil.i(TAG, "用户点击打开了通知");

			String extra = bundle.getString("cn.jpush.android.EXTRA");

			JSONObject json = null;

			// Same empty-object fallback as on receipt, so the defaults below apply.
			if (extra == null) {
				json = new JSONObject();
			} else {
				try {
					json = new JSONObject(extra);
				} catch (JSONException e) {
					e.printStackTrace();
					json = new JSONObject();
				}
			}

			int action = json.optInt("action", -1);
			int notifyType = json.optInt("notify_type", -1);
			int pushType = json.optInt("push_type", -1);

			// Stays null when notify_type is 2 and push_type is neither 2 nor 3. Then nothing is
			// launched and no feedback is sent.
			Intent inAny = null;

			if (notifyType == 2) {
				PrefsHelper.getInstance().putBoolean(
						"system_info_tips_add_change", true);
				Intent messageNewIntent = new Intent();
				messageNewIntent.setAction("com.iss.yimi.MainActivity.NumNotification.Message_new");
				context.sendBroadcast(messageNewIntent);

				if (pushType == 2) {
					inAny = new Intent(context, MainActivity.class);
					// The timestamp gives each launch its own data URI.
					inAny.setData(Uri.parse("custom://" + System.currentTimeMillis()));
					inAny.putExtra("tab", 3);
					LogUtil.i(TAG, "MainActivity");
				} else if (pushType == 3) {
					inAny = new Intent(context, MineInfoActivityV4.class);
					inAny.setData(Uri.parse("custom://" + System.currentTimeMillis()));
					LogUtil.i(TAG, "MineInfoActivityV4");
				}

			} else if (notifyType == 1 && pushType == 4) {
				// The work list opens only for push_type 4. Other notify_type 1 pushes fall
				// through to the action switch.
				inAny = new Intent(context, WorkNotificationNewActivity.class);
				LogUtil.i(TAG, "WorkNotificationNewActivity");
			} else {

				// Reached for every notify_type except 2 and except notify_type 1 with push_type
				// 4. An unlisted action opens tab 3.
				switch (action) {
				case 99:
					inAny = new Intent();
					String d_data = json.optString("d_data");
					inAny.setData(Uri.parse((d_data.startsWith("yimi://") ? d_data : "yimi://com.iss.yimi:"
							+ d_data)));
					if (!knownCodes.containsKey(dataCode(d_data))) {
						inAny.setData(Uri.parse("yimi://com.iss.yimi:1000"));
					}

					// 以 k_v_ 开头的字段去掉前缀后作为 extra 传递
					Iterator<String> iterator = json.keys();
					String key, value;
					while (iterator.hasNext()) {
						key = iterator.next();
						if (key.startsWith(extraPrefix)) {
							value = json.optString(key);
							key = key.substring(extraPrefix.length());
							// "tab" travels as an int, e.g. "k_v_tab":"2" gives tab=2, and a
							// non-numeric value gives 0. Every other key stays a String.
							if (key.equals("tab")) {
								inAny.putExtra(key, json.optInt(extraPrefix + key));
							} else {
								inAny.putExtra(key, value);
							}
						}
					}
					break;
				case 0:
					inAny = new Intent(context, WorkDetailActivityV6.class);
					inAny.setData(Uri.parse("custom://" + System.currentTimeMillis()));
					inAny.putExtra("job_id", json.optString("job_id"));
					inAny.putExtra("company_id", json.optString("qiye_id"));
					inAny.putExtra("company_name", json.optString("qiye_nick"));
					break;
				case 2:

					inAny = new Intent(context, MainActivity.class);
					inAny.setData(Uri.parse("custom://" + System.currentTimeMillis()));
					inAny.putExtra("tab", 2);
					break;
				case 200:
					inAny = new Intent(context, WalletActivity.class);
					break;
				case 3:
					// 活动
					inAny = new Intent(context, WebViewActivity.class);
					inAny.setData(Uri.parse("custom://" + System.currentTimeMillis()));
					inAny.putExtra("title", "活动详情");
					String url = ApiUrls.tuisongUrl("3", json.optString("url"));
					inAny.putExtra("url", url);
					break;
				case 4:
					inAny = new Intent(context, WebViewActivity.class);
					inAny.setData(Uri.parse("custom://" + System.currentTimeMillis()));
					inAny.putExtra("title", "版本升级");
					String upgradeUrl = ApiUrls.tuisongUrl("4", json.optString("url"));
					inAny.putExtra("url", upgradeUrl);
					break;
				case 631:

					inAny = new Intent(context, WorkDetailActivityV6.class);
					inAny.setData(Uri.parse("custom://" + System.currentTimeMillis()));
					inAny.putExtra("job_id", json.optString("job_id"));
					inAny.putExtra("company_id", json.optString("qiye_id"));
					inAny.putExtra("company_name", json.optString("qiye_nick"));
					break;
				default:
					inAny = new Intent(context, MainActivity.class);
					inAny.setData(Uri.parse("custom://" + System.currentTimeMillis()));
					inAny.putExtra("tab", 3);
					break;
				}

			}

			if (inAny != null) {
				// startActivity runs first, so if the launch fails, feedback is skipped too. Both
				// kinds of failure are swallowed.
				try {
					// NEW_TASK is required because the context here is not an Activity. CLEAR_TOP
					// reuses an existing instance and drops the activities above it.
					inAny.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(inAny);
					// Feedback is reported only for listed d_data codes; any other push returns
					// here after the launch.
					if (!knownCodes.containsKey(dataCode(json.optString("d_data")))) {
						return;
					}

					BaseOperate operate = new BaseOperate();
					Bundle param = new Bundle();
					// action is sent back as a string, or "-1" when it is absent.
					param.putString("action", json.optString("action", "-1"));
					param.putString("d_data", json.optString("d_data"));
					operate.execute(context, ApiUrls.pushFeedbackSubmitUrl(), param,
							new NotificationOpenCallback(MyReceiver.this));
				} catch (Exception ok) {
				}
			}

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			LogUtil.i(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
		} else {
			LogUtil.i(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 显示赚工资
	 */
	public void showEarnWages(Context context, JSONObject object) {

		// 判断当前界面

		if (ActivityLauncherUtil.isTopActivity(context, "EarnWagesActivity")) {

			// While EarnWagesActivity is on top, the check is redone every 3 s through
			// EarnWagesRunnable. Once it is gone, the toast follows after 200 ms. new Handler()
			// binds to the calling thread's looper.
			new Handler().postDelayed(new EarnWagesRunnable(this, object, context), 3000l);

		} else {
			new Handler().postDelayed(new EarnWagesToastRunnable(this, context, object), 200l);
		}

	}

	/**
	 * Shows explain, then the amount as " +money", e.g. money "5" gives " +5". Missing fields show
	 * empty text, and a null object throws and is swallowed.
	 */
	public void showEarnWagesToast(Context context, JSONObject object) {
		try {
			String money = object.optString("money", "");
			String explain = object.optString("explain", "");

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.v7_mine_earn_wages_toast, null);
			TextView contentView = (TextView) view.findViewById(R.id.content);
			TextView explainView = (TextView) view.findViewById(R.id.value);
			contentView.setText(explain);
			explainView.setText(" +" + money);
			ToastUtils toast = new ToastUtils(context, view, 3000);
			toast.show();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * While SignInActivity or EarnWagesActivity is on top, this rechecks every 3 s through
	 * LevelUpgradeRunnable. Otherwise the page is shown at once.
	 */
	public void showLevelUpgradeDelayed(Context context, JSONObject object) {
		if (ActivityLauncherUtil.isTopActivity(context, "SignInActivity")
				|| ActivityLauncherUtil.isTopActivity(context, "EarnWagesActivity")) {
			// 延迟3000
			new Handler().postDelayed(new LevelUpgradeRunnable(this, context, object), 3000l);
		} else {
			showLevelUpgrade(context, object);
		}
	}

	/**
	 * 显示升级页面
	 * 
	 * @param context
	 * @param object
	 */
	public void showLevelUpgrade(Context context, JSONObject object) {
		try {
			String level = object.optString("level", "");
			String name = object.optString("name", "");
			String reward = object.optString("reward", "");

			// All three fields are required; any empty one cancels the page.
			if (StringUtils.isEmpty(level) || StringUtils.isEmpty(name) || StringUtils.isEmpty(reward)) {
				return;
			}

			// The launch goes through the app's current activity because overridePendingTransition
			// needs an Activity. A null activity throws and is caught below.
			BaseApplication yimiApp = (BaseApplication) context.getApplicationContext();
			Activity activity = yimiApp.currentActivity();

			Intent intent = new Intent();
			intent.setClass(activity, LevelUpgradeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtra("level", level);
			intent.putExtra("name", name);
			intent.putExtra("reward", reward);

			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleBundle(Context context, Bundle bundle) {

	}

	/**
	 * Builds a log-only dump of the extras. NOTIFICATION_ID and CONNECTION_CHANGE use their typed
	 * getters. The EXTRA JSON adds one line per key, e.g. {"action":99} gives
	 * "key:cn.jpush.android.EXTRA, value: [action - 99]".
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty EXTRA adds nothing to the result, only a separate log line.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey)
								+ "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Recognized d_data codes. Only the presence of a key is checked, both to keep the deep link
	 * and to send open feedback.
	 */
	static HashMap<String, String> knownCodes = new HashMap();

	static {
		knownCodes.put("1000", "1000");
		knownCodes.put("2001", "2001");
		knownCodes.put("2002", "2002");
		knownCodes.put("2003", "2003");
		knownCodes.put("3001", "3001");
		knownCodes.put("3002", "3002");
		knownCodes.put("4001", "4001");
		knownCodes.put("4002", "4002");
		knownCodes.put("4003", "4003");
		knownCodes.put("4004", "4004");
		knownCodes.put("4005", "4005");
		knownCodes.put("4006", "4006");
		knownCodes.put("4007", "4007");
		knownCodes.put("4008", "4008");
		knownCodes.put("5001", "5001");
		knownCodes.put("5002", "5002");
		knownCodes.put("5003", "5003");
		knownCodes.put("5004", "5004");
		knownCodes.put("5005", "5005");
		knownCodes.put("5006", "5006");
		knownCodes.put("5007", "5007");
		knownCodes.put("5008", "5008");
		knownCodes.put("5009", "5009");
		knownCodes.put("5010", "5010");
		knownCodes.put("5011", "5011");
		knownCodes.put("5012", "5012");
		knownCodes.put("5013", "5013");
		knownCodes.put("5014", "5014");
		knownCodes.put("5015", "5015");
		knownCodes.put("5016", "5016");
	}

	/**
	 * d_data 去掉应用前缀后的代码
	 */
	private static String dataCode(String d_data) {
		String prefix = "yimi://com.iss.yimi:";
		return d_data.startsWith(prefix) ? d_data.substring(prefix.length()) : d_data;
	}

}
