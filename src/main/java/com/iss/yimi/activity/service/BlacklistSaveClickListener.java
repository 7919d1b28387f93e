/*
 * Confirms blacklisting a user. It appends the user to a JSON list kept in preferences for each
 * account, filters the visible talks again, refreshes the list, and then sends a join request to
 * the server. The local save and the network request sit in separate try blocks, so an exception
 * in one does not stop the other.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

class BlacklistSaveClickListener implements View.OnClickListener {
    final QABlueBlacklistClickListener owner;

    BlacklistSaveClickListener(QABlueBlacklistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            String account = UserManager.getInstance().loadUser(owner.activity).getAccount();
            // The preference key is a fixed prefix followed by the current account, so each
            // logged-in account keeps its own list; an empty stored value starts a new array.
            String currentUserString = PrefsHelper.getInstance(owner.activity).getString("blackmail_users" + account, "");
            JSONArray usersJSONArray;
            if (StringUtils.isEmpty(currentUserString)) {
                usersJSONArray = new JSONArray();
            } else {
                usersJSONArray = new JSONArray(currentUserString);
            }
            JSONObject jObj = new JSONObject();
            jObj.put("account", owner.talkItem.getAccount());
            jObj.put("avater", owner.talkItem.getHead_portrait());
            jObj.put("name", owner.talkItem.getUsername());
            // Entries are appended without looking for the same account, so blacklisting one user
            // twice stores two entries.
            jObj.put("time", System.currentTimeMillis());
            usersJSONArray.put(jObj);

            PrefsHelper.getInstance(owner.activity).putString("blackmail_users" + account, usersJSONArray.toString());
            owner.activity.filterHiddenTalks(2);
            owner.activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("black_account", owner.talkItem.getAccount());
            // The server's response goes to a callback that wraps this listener.
            owner.activity.requestWithParams(ApiUrls.BLANK_JOIN_URL, ApiHelper.createJsonListener(new BlacklistResponseCallback(this)), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
