/*
 * Handles a tap that blocks the user of owner.talk. It appends that user's account, avatar, name
 * and the current time to a JSON array kept in preferences under a key for each logged-in account,
 * closes the owner's activity with RESULT_OK, and then sends the block request to the server. The
 * two steps sit in separate try blocks, so a failure while saving locally still lets the server
 * request go out. BlacklistResponseHandler then reports the reply.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.view.View.OnClickListener;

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

/**
 * 加入黑名单
 */
class BlacklistClickListener implements OnClickListener {
    final BlockUserClickListener owner;

    BlacklistClickListener(BlockUserClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            String account = UserManager.getInstance()
                    .loadUser(owner.activity).getAccount();
            // The key is "blackmail_users" plus the current account, so each logged-in user on the
            // device keeps a separate blocked list.
            String json = PrefsHelper.getInstance(owner.activity).getString(
                    "blackmail_users" + account, "");
            JSONArray array = null;
            if (StringUtils.isEmpty(json)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(json);
            }
            JSONObject obj = new JSONObject();
            obj.put("account", owner.talk.getAccount());
            obj.put("avater", owner.talk.getHead_portrait());
            obj.put("name", owner.talk.getUsername());
            obj.put("time", System.currentTimeMillis());
            // Entries are appended without checking for an existing one, so blocking the same
            // account twice stores two entries.
            array.put(obj);
            PrefsHelper.getInstance(owner.activity).putString(
                    "blackmail_users" + account, array.toString());
            owner.activity.setResult(BasicActivity.RESULT_OK);
            owner.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("black_account", owner.talk.getAccount());
            owner.activity.requestWithParams(ApiUrls.BLANK_JOIN_URL,
                    ApiHelper.createJsonListener(new BlacklistResponseHandler(this)), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
