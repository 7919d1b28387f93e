/*
 * Confirms the block dialog by adding the viewed user to a blacklist kept as a JSON array string
 * in preferences, one list per logged-in account. It then closes the page with RESULT_OK.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelvano.common.util.PrefsHelper;

import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;

import org.json.JSONArray;
import org.json.JSONObject;

class BlacklistConfirmListener implements OnClickListener {

    final BlacklistDialogListener listener;

    BlacklistConfirmListener(BlacklistDialogListener dialogListener) {
        this.listener = dialogListener;
    }

    @Override
    public void onClick(View v) {

        try {
            // The preference key ends with the logged-in account, so account abc reads and writes
            // blackmail_users + abc, and each user on the device keeps a separate list.
            String account = UserManager.getInstance()
                    .loadUser(listener.listener.activity).getAccount();
            JSONArray blacklist = null;

            // 存入用户列表...
            String blacklisturls = PrefsHelper
                    .getInstance(listener.listener.activity).getString(
                            "blackmail_users" + account, "");

            // A missing or empty stored value starts a new array. A malformed string makes the
            // JSONArray constructor throw, so nothing is saved and the page stays open.
            if (StringUtils.isEmpty(blacklisturls))
                blacklist = new JSONArray();
            else
                blacklist = new JSONArray(blacklisturls);

            JSONObject json = new JSONObject();
            json.put("account", listener.listener.activity.account);
            json.put("avater",
                    listener.listener.activity.userInfo.optString("avatar"));
            json.put("name",
                    listener.listener.activity.userInfo.optString("nick_name"));
            json.put("time", System.currentTimeMillis());
            // Existing entries are not checked, so confirming twice for the same user appends two
            // records.
            blacklist.put(json);

            PrefsHelper.getInstance(listener.listener.activity).putString(
                    "blackmail_users" + account, blacklist.toString());

            // Any exception above, for example userInfo still being null, skips these two steps
            // and leaves the activity open.
            listener.listener.activity.setResult(BasicActivity.RESULT_OK);
            listener.listener.activity.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
