/*
 * Handles push broadcasts by intent action. Registration and rich-push callbacks are only logged.
 * Custom messages are parsed as JSON and dispatched by their action code. A received notification
 * may trigger an in-app broadcast. An opened notification launches a page chosen from the
 * notification's extra JSON. After an opened notification whose d_data code is in knownActions, a
 * feedback request is sent through BaseOperate. Wage and level-upgrade messages are delayed when
 * certain pages are on top, using Handler tasks that call back into this receiver.
 */
package com.iss.yimi.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.BaseApplication;
import com.iss.yimi.MainActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.mine.LevelUpgradeActivity;
import com.iss.yimi.activity.mine.WalletActivity;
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

import java.util.HashMap;
import java.util.Iterator;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";
    // 通知附加参数键的前缀
    private final String extraPrefix = "k_v_";
    // 已知的Action
    static HashMap<String, String> knownActions = new HashMap<String, String>();

    static {
        // Only the keys matter, since the code uses containsKey; they are the d_data codes
        // accepted for action 99 links and for sending feedback.
        knownActions.put("1000", "1000");
        knownActions.put("2001", "2001");
        knownActions.put("2002", "2002");
        knownActions.put("2003", "2003");
        knownActions.put("3001", "3001");
        knownActions.put("3002", "3002");
        knownActions.put("4001", "4001");
        knownActions.put("4002", "4002");
        knownActions.put("4003", "4003");
        knownActions.put("4004", "4004");
        knownActions.put("4005", "4005");
        knownActions.put("4006", "4006");
        knownActions.put("4007", "4007");
        knownActions.put("4008", "4008");

        knownActions.put("5001", "5001");
        knownActions.put("5002", "5002");
        knownActions.put("5003", "5003");
        knownActions.put("5004", "5004");
        knownActions.put("5005", "5005");
        knownActions.put("5006", "5006");
        knownActions.put("5007", "5007");
        knownActions.put("5008", "5008");
        knownActions.put("5009", "5009");
        knownActions.put("5010", "5010");
        knownActions.put("5011", "5011");
        knownActions.put("5012", "5012");
        knownActions.put("5013", "5013");
        knownActions.put("5014", "5014");
        knownActions.put("5015", "5015");
        knownActions.put("5016", "5016");
    }

    /**
     * 输出Bundle
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is stored as an int; other values are read as strings, and
            // Bundle.getString gives null for non-string values.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Set on each onReceive to the broadcast's context.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        LogUtil.i(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        // The registration id is only logged.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtil.i(TAG, "\u63a5\u6536Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.i(TAG, "\u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f: " + bundle.getString("cn.jpush.android.MESSAGE"));

            String mess = bundle.getString("cn.jpush.android.MESSAGE");
            try {
                JSONObject js = new JSONObject(mess);
                LogUtil.d(TAG, "json:" + js.toString());
                // A missing action reads as 0, which matches no case and leaves the message
                // unhandled.
                int action = js.optInt("action");
                switch (action) {
                    case 200:
                        // The broadcast goes out only when a user is logged in.
                        if (UserManager.getInstance().isLoggedIn(context)) {
                            Intent sd = new Intent();
                            sd.setAction("com.iss.yimi.MainActivity.NumNotification.Fanxian");
                            context.sendBroadcast(sd);
                        }
                        break;
                    case 201:
                        JSONObject earnWagesObject = js.optJSONObject("content");
                        // The content object goes to showWagesDelayed, which picks the delay.
                        showWagesDelayed(context, earnWagesObject);
                        break;
                    case 202:
                        showLevelUpgradeIfIdle(context, js.optJSONObject("content"));
                        break;
                    case 100:
                        // If content is missing, optJSONObject gives null and toString throws, so
                        // the catch below drops the message before anything is saved.
                        if (UserManager.getInstance().isLoggedIn(context)) {

                            FinalDb db = DatabaseManager.getInstance().createDatabase(context.getApplicationContext());
                            MicunUpdate u = new MicunUpdate();
                            u.setContent(js.optJSONObject("content").toString());
                            // The record is saved under the current user's name before the
                            // broadcast, so receivers of that broadcast can already read the row.
                            u.setUserName(UserManager.getInstance().loadUser(context).getUserName());
                            db.save(u);// 保存
                            LogUtil.d("MicunUpdate", "update:" + u.toString());
                            Intent intents = new Intent();
                            intents.setAction("com.iss.yimi.MainActivity.NumNotification.Service");
                            context.sendBroadcast(intents);
                        }

                        break;

                }
            } catch (Exception ex) {
                // Malformed JSON or any failure inside a case is printed, and the message is
                // dropped.
                ex.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.i(TAG, "\u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtil.i(TAG, "\u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5\u7684ID: " + notifactionId);
            LogUtil.d("RECEIVER", "bundle >> " + bundle.toString());
            String exData = bundle.getString("cn.jpush.android.EXTRA");
            JSONObject exJson = null;
            // Missing or unparsable extras become an empty object, so the action reads as -1 and
            // falls to default.
            if (exData == null) {
                exJson = new JSONObject();
            } else {
                try {
                    exJson = new JSONObject(exData);
                } catch (JSONException e) {
                    exJson = new JSONObject();
                }
            }
            int action = exJson.optInt("action", -1);
            switch (action) {
                // Only action 200 triggers work for a received notification: the same broadcast as
                // custom message 200, sent to logged-in users.
                case 200: // FanXian
                    if (UserManager.getInstance().isLoggedIn(context)) {
                        Intent im = new Intent();
                        im.setAction("com.iss.yimi.MainActivity.NumNotification.Fanxian");
                        context.sendBroadcast(im);
                    }
                    break;

                default:
                    break;
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.i(TAG, "\u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");

            // Opened notifications read the same extra JSON as received ones.
            String d_exData = bundle.getString("cn.jpush.android.EXTRA");
            JSONObject d_exJson = null;
            if (d_exData == null) {
                d_exJson = new JSONObject();
            } else {
                try {
                    d_exJson = new JSONObject(d_exData);
                } catch (JSONException e1) {
                    d_exJson = new JSONObject();
                    e1.printStackTrace();
                }
            }
            Intent openIntent;
            switch (d_exJson.optInt("action", -1)) {
                // Actions 0 and 631 both open job details; qiye_id and qiye_nick are passed on as
                // company_id and company_name.
                case 0:
                case 631:// 兼职详情
                    openIntent = new Intent(context, WorkDetailActivityV6.class);// 打开指定页面
                    // The current time in the data URI gives each opening intent a distinct data
                    // value.
                    openIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                    openIntent.putExtra("job_id", d_exJson.optString("job_id"));
                    openIntent.putExtra("company_id", d_exJson.optString("qiye_id"));
                    openIntent.putExtra("company_name", d_exJson.optString("qiye_nick"));
                    break;
                case 2:
                    openIntent = new Intent(context, MainActivity.class);// 打开指定页面
                    openIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                    openIntent.putExtra("tab", 2);
                    break;
                // The wallet intent carries no data or extras.
                case 200:// 提现 钱包
                    openIntent = new Intent(context, WalletActivity.class);
                    break;
                case 3:// 活动
                    openIntent = new Intent(context, WebViewActivity.class);// 打开指定页面
                    openIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                    openIntent.putExtra("title", "\u6d3b\u52a8\u8be6\u60c5");
                    // The pushed url goes through ApiUrls.tuisongUrl with type "3"; version
                    // updates below use "4".
                    openIntent.putExtra("url", ApiUrls.tuisongUrl("3", d_exJson.optString("url")));
                    break;
                case 4:// 版本更新
                    openIntent = new Intent(context, WebViewActivity.class);// 打开指定页面
                    openIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                    openIntent.putExtra("title", "\u7248\u672c\u5347\u7ea7");
                    openIntent.putExtra("url", ApiUrls.tuisongUrl("4", d_exJson.optString("url")));
                    break;
                case 99:
                    // d_exJson 解析打开
                    openIntent = new Intent();
                    String d_data = d_exJson.optString("d_data");
                    if (!d_data.startsWith("yimi://")) {
                        d_data = "yimi://com.iss.yimi:" + d_data;
                    }
                    openIntent.setData(Uri.parse(d_data));
                    if (!knownActions.containsKey(dataCode(d_exJson.optString("d_data")))) {
                        openIntent.setData(Uri.parse("yimi://com.iss.yimi:1000"));
                    }
                    // Only keys starting with extraPrefix are copied, with the prefix removed:
                    // "k_v_tab":"2" becomes the int extra tab = 2 through optInt, while
                    // "k_v_id":"7" becomes the string extra id = "7".
                    for (Iterator<String> jIter = d_exJson.keys(); jIter.hasNext(); ) {
                        String jKey = jIter.next();
                        if (jKey.startsWith(extraPrefix)) {
                            String jValue = d_exJson.optString(jKey);
                            jKey = jKey.substring(extraPrefix.length());
                            if (jKey.equals("tab")) {
                                openIntent.putExtra(jKey, d_exJson.optInt(extraPrefix + jKey));
                            } else {
                                openIntent.putExtra(jKey, jValue);
                            }
                        }
                    }
                    break;
                default:
                    // Any other action, including -1 for missing extras, opens the main page on
                    // tab 3.
                    openIntent = new Intent(context, MainActivity.class);// 打开指定页面
                    openIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                    openIntent.putExtra("tab", 3);
                    break;
            }
            try {
                // NEW_TASK is required to start an activity from a receiver's non-activity
                // context; CLEAR_TOP closes activities above an existing instance of the target.
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The page is started before the feedback check, so it opens whether or not
                // feedback is sent.
                context.startActivity(openIntent);

                // 发送通知点击记录
                if (!knownActions.containsKey(dataCode(d_exJson.optString("d_data")))) {
                    // d_data is usually absent for actions other than 99, and optString then gives
                    // "", which is not a key, so the method returns here without feedback.
                    return;
                }
                BaseOperate bo = new BaseOperate();
                Bundle d = new Bundle();
                // The action is echoed back as a string, "-1" if absent, together with the raw
                // d_data.
                d.putString("action", d_exJson.optString("action", "-1"));
                d.putString("d_data", d_exJson.optString("d_data"));
                // ReceiverCallback ignores the result, so the outcome of the request has no
                // visible effect.
                bo.execute(context, ApiUrls.pushFeedbackSubmitUrl(), d, new ReceiverCallback(this));
            } catch (Exception e) {
                // 只负责打开，失败就不管了
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            // Rich push callbacks are only logged.
            LogUtil.i(TAG, "\u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else {
            LogUtil.i(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 默认值为 3秒
     *
     * @param context
     * @param content
     */
    public void showEarnWagesToast(Context context, JSONObject content) {
        // Shows explain, with money as " +" plus the amount; e.g. money "5" displays " +5", and
        // missing fields show as empty text.
        try {
            String money = content.optString("money", "");
            String explain = content.optString("explain", "");
            View view = LayoutInflater.from(context).inflate(R.layout.v7_mine_earn_wages_toast, null);
            TextView contentText = (TextView) view.findViewById(R.id.content);
            contentText.setText(explain);
            TextView valueTV = (TextView) view.findViewById(R.id.value);
            valueTV.setText(" +" + money);
            // The custom toast stays for 3000 ms.
            ToastUtils toast = new ToastUtils(context, view, 3000);

            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 如果页面有签到及赚钱页面，则3s延时显示
     *
     * @param context
     * @param content
     */
    public void showLevelUpgradeIfIdle(Context context, JSONObject content) {
        // When a sign-in or earn-wages page is on top, the upgrade page opens 3000 ms later
        // through LevelUpgradeTask; otherwise it opens right away.
        if (ActivityLauncherUtil.isTopActivity(context, "SignInActivity")
                || ActivityLauncherUtil.isTopActivity(context, "EarnWagesActivity")) {
            // new Handler() binds to the calling thread's looper; onReceive runs on the main
            // thread, so the task runs there.
            new Handler().postDelayed(new LevelUpgradeTask(this, context, content), 3000);
        } else {
            showLevelUpgrade(context, content);
        }
    }

    /**
     * content 需要展示的显示内容
     *
     * @param context
     * @param content
     */
    public void showLevelUpgrade(Context context, JSONObject content) {
        try {
            String level = content.optString("level", "");
            String name = content.optString("name", "");
            String reward = content.optString("reward", "");
            // Level, name and reward must all be non-empty; otherwise nothing opens.
            if (!StringUtils.isEmpty(level) && !StringUtils.isEmpty(name) && !StringUtils.isEmpty(reward)) {
                // Starting from the application's current activity lets the fade transition be
                // applied. This needs the application to be a BaseApplication, and a null activity
                // throws, which the catch below handles.
                Activity activity = ((BaseApplication) context.getApplicationContext()).currentActivity();
                Intent intent = new Intent();
                intent.setClass(activity, LevelUpgradeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("level", level);
                intent.putExtra("name", name);
                intent.putExtra("reward", reward);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * @param context 当前的上下文
     * @param content exposition
     */
    public void showWagesDelayed(Context context, JSONObject content) {
        // When the earn-wages page is on top, content goes to EarnWagesTask after 3000 ms;
        // otherwise EarnWagesToastTask runs after 200 ms.
        if (ActivityLauncherUtil.isTopActivity(context, "EarnWagesActivity")) {
            new Handler().postDelayed(new EarnWagesTask(this, content, context), 3 * 1000);
        } else {
            new Handler().postDelayed(new EarnWagesToastTask(this, context, content), 200);
        }
    }

    /**
     * d_data 去掉应用前缀后的代码
     */
    private static String dataCode(String d_data) {
        String prefix = "yimi://com.iss.yimi:";
        return d_data.startsWith(prefix) ? d_data.substring(prefix.length()) : d_data;
    }
}
