/*
 * Runs when the user confirms blocking a poster on the talk detail screen. It first appends the
 * poster to a JSON array kept in preferences for the logged-in account, sets RESULT_OK and
 * finishes the screen. It then sends the blocked account to the server, whose reply goes to
 * BlacklistCallback. The two steps sit in separate try blocks, so a failed local save still lets
 * the server request go out.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class BlacklistConfirmClickListener implements View.OnClickListener {
    final TalkDetailBlacklistClickListener owner;

    BlacklistConfirmClickListener(TalkDetailBlacklistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // store the blocked user locally, then report it to the server
        try {
            String account = UserManager.getInstance().loadUser(this.owner.activity).getAccount();
            // The key joins "blackmail_users" with the logged-in account, so each account keeps
            // its own list, and the default "" means nothing is stored yet.
            String jsonData = PrefsHelper.getInstance(this.owner.activity).getString("blackmail_users" + account, "");
            // An empty value starts a new array. Unparsable JSON throws here, which skips the
            // save, the result and the finish.
            JSONArray array = StringUtils.isEmpty(jsonData) ? new JSONArray() : new JSONArray(jsonData);
            JSONObject newJson = new JSONObject();
            newJson.put("account", this.owner.info.getAccount());
            newJson.put("avater", this.owner.info.getHead_portrait());
            newJson.put("name", this.owner.info.getUsername());
            newJson.put("time", System.currentTimeMillis());
            // The entry is appended without a duplicate check, so blocking the same user twice
            // stores two entries.
            array.put(newJson);
            PrefsHelper.getInstance(this.owner.activity).putString("blackmail_users" + account, array.toString());
            // The screen is finished before the request below is issued, and the request is still
            // made through this finishing activity.
            this.owner.activity.setResult(BasicActivity.RESULT_OK);
            this.owner.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put("black_account", this.owner.info.getAccount());
            this.owner.activity.requestWithParams(ApiUrls.BLANK_JOIN_URL, ApiHelper.createJsonListener(new BlacklistCallback(this)), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
