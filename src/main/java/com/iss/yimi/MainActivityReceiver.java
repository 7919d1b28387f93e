/*
 * Receives the main screen's broadcasts and turns each action string into an update on
 * MainActivity: unread badges, fragment refreshes, tab switches, logout handling and
 * network-change refreshes. It reads and changes the activity's fields directly, including
 * currentTab, the fragment references and the firstRun flag. It therefore has to run on the main
 * thread while that activity is alive. Fragments that are still null are skipped.
 */
package com.iss.yimi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iss.yimi.util.LogUtil;
import com.iss.yimi.fragment.MessageFragment;
import com.iss.yimi.fragment.MineFragmentV4;
import com.iss.yimi.fragment.PlazaFragmentV4;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.device.DeviceUtils;

class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainActivityReceiver(MainActivity owner) {
        activity = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action makes the equals calls throw. That exception, and any other thrown by a
        // branch, is printed and swallowed, so one bad broadcast cannot crash the receiver.
        try {
            if (intent.getAction().equals("com.iss.yimi.MainActivity.NumNotification.Message")) {
            } else if (intent.getAction().equals("com.iss.yimi.MainActivity.NumNotification.Message_new")) {
                // A new message first refreshes the activity's unread tips and then reloads the
                // message list if that fragment exists.
                activity.refreshUnreadTips();
                if (activity.messageFragment != null) {
                    activity.messageFragment.refresh();
                }
            } else if (intent.getAction().equals("com.iss.yimi.MainActivity.NumNotification.Mine")) {
            } else if (intent.getAction().equals("com.iss.yimi.MainActivity.NumNotification.Service")) {
                // The unread count is read again on each broadcast. It updates the badge on the
                // service tab view and is passed on to the life tab fragment.
                int num = DeviceUtils.getUnreadCount(activity);
                LogUtil.debug("test MicunUpdate", "num:" + num);
                DeviceUtils.showNumBadge(num, activity.serviceNumView);
                if (activity.lifeFragment != null) {
                    ((PlazaFragmentV4) activity.lifeFragment).setUnreadCount(num);
                }
            } else if (intent.getAction().equals("com.iss.yimi.MainActivity.NumNotification.Fanxian")) {
                if (activity.mineFragment != null) {
                    ((MineFragmentV4) activity.mineFragment).showFanxianBadge();
                }
            } else if (intent.getAction().equals("com.iss.yimi.MainActivity.TabNotification")) {
                // The "tab" extra picks a tab: 0 work, 1 life, 2 message, 3 mine. A missing extra
                // gives 0. Any other value falls back to the work tab.
                int tabID = intent.getIntExtra("tab", 0);
                switch (tabID) {
                    case 0:
                        activity.onTabSelected(activity.currentTab, R.id.tab_work);
                        break;
                    case 1:
                        activity.onTabSelected(activity.currentTab, R.id.tab_life);
                        break;
                    case 2:
                        activity.onTabSelected(activity.currentTab, R.id.tab_message);
                        break;
                    case 3:
                        activity.onTabSelected(activity.currentTab, R.id.tab_mine);
                        break;
                    default:
                        activity.onTabSelected(activity.currentTab, R.id.tab_work);
                }
            } else if (intent.getAction().equals("com.iss.yimi.MainActivity.logout")) {
                // On logout the message fragment is flagged to reload on its next display, and the
                // work tab is selected.
                if (activity.messageFragment != null) {
                    ((MessageFragment) activity.messageFragment).needReload = true;
                }

                activity.onTabSelected(activity.currentTab, R.id.tab_work);
            } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // A network type of 0 means no network. In that case nothing is refreshed, but
                // firstRun is still cleared.
                int status = DeviceInfoUtil.getNetworkType(context);

                LogUtil.warn("test", "NetWorkReceiver isNetworkAvailable:" + status);

                // 0 表示无可用网络
                if (status != 0) {
                    // The work tab is refreshed only after the first connectivity broadcast this
                    // receiver handles. The first one only clears firstRun, while the message list
                    // is refreshed each time the network is available.
                    if (!activity.firstRun && activity.workFragment != null) {
                        Log.i("test", "mainactivity refresh setLocation");
                        activity.workFragment.refresh();
                    }

                    if (activity.messageFragment != null) {
                        activity.messageFragment.refresh();
                    }
                }
                // Because this is cleared on every connectivity broadcast, even an offline one,
                // only the first broadcast ever skips the work refresh.
                activity.firstRun = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
