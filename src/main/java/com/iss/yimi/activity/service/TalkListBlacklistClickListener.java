/*
 * Runs when the user confirms blocking a poster from the talk list. It appends the poster to the
 * per-account blacklist JSON in preferences, refilters and redraws the list, then reports the
 * blocked account to the server, whose reply goes to TalkBlacklistCallback. It uses the same key
 * and entry fields as BlacklistConfirmClickListener, so both write one list per account.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class TalkListBlacklistClickListener implements View.OnClickListener {
    final MicunBlockClick owner;

    TalkListBlacklistClickListener(MicunBlockClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // store the blocked user locally, then report it to the server
        try {
            String account = UserManager.getInstance().loadUser(this.owner.activity).getAccount();
            // The key joins "blackmail_users" with the logged-in account, so each account keeps
            // its own list, and the default "" means none is stored.
            String jsonData = PrefsHelper.getInstance(this.owner.activity).getString("blackmail_users" + account, "");
            // An empty value starts a new array. Unparsable JSON throws here, which skips the save
            // and the list refresh but not the server request.
            JSONArray array = StringUtils.isEmpty(jsonData) ? new JSONArray() : new JSONArray(jsonData);
            JSONObject newJson = new JSONObject();
            newJson.put("account", this.owner.model.getAccount());
            newJson.put("avater", this.owner.model.getHead_portrait());
            newJson.put("name", this.owner.model.getUsername());
            newJson.put("time", System.currentTimeMillis());
            // The entry is appended without a duplicate check, and its time field holds the moment
            // of blocking in milliseconds.
            array.put(newJson);
            PrefsHelper.getInstance(this.owner.activity).putString("blackmail_users" + account, array.toString());
            this.owner.activity.filterItems(2);
            // The adapter is refreshed after filterItems(2) so the list shows the changed data.
            this.owner.activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is a separate try block, so the server request is sent even when the local save
        // failed.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("black_account", this.owner.model.getAccount());
            this.owner.activity.requestWithParams(ApiUrls.BLANK_JOIN_URL, ApiHelper.createJsonListener(new TalkBlacklistCallback(this)), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
