/*
 * Confirm action of the blacklist dialog: it first records the talk's author in a per-account JSON
 * list kept in preferences and updates MineDynamicFragment's list, then sends the author's account
 * to the server with DynamicBlacklistResponse handling the reply.
 */
package com.iss.yimi.activity.mine.fragment;

import android.view.View;

import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class DynamicBlacklistClickListener implements View.OnClickListener {
    final DynamicBlacklistConfirmListener confirmListener;

    DynamicBlacklistClickListener(DynamicBlacklistConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View view) {
        try {
            // The preference key is suffixed with the logged-in account, so each user keeps a
            // separate blacklist.
            String userId = UserManager.getInstance().loadUser(confirmListener.fragment.getActivity()).getAccount();
            String users = PrefsHelper.getInstance(confirmListener.fragment.getActivity()).getString("blackmail_users" + userId, "");
            // A null or empty stored value starts a new array; otherwise the stored JSON is
            // parsed, and bad JSON jumps to the catch.
            JSONArray array = StringUtils.isEmptyOrNull(users) ? new JSONArray() : new JSONArray(users);
            JSONObject user = new JSONObject();
            user.put("account", confirmListener.talkItem.getAccount());
            user.put("avater", confirmListener.talkItem.getHead_portrait());
            user.put("name", confirmListener.talkItem.getUsername());
            user.put("time", System.currentTimeMillis());
            // The entry is appended without checking for an earlier entry with the same account,
            // so a second blacklisting stores a duplicate.
            array.put(user);
            PrefsHelper.getInstance(confirmListener.fragment.getActivity()).putString("blackmail_users" + userId, array.toString());

            confirmListener.fragment.removeBlockedItems(2);
            confirmListener.fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request sits in its own try block, so a failure while saving locally does not stop
        // it from being sent.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("black_account", confirmListener.talkItem.getAccount());
            ApiHelper.sendRequestWithMap(confirmListener.fragment.getContext(), ApiUrls.BLANK_JOIN_URL, ApiHelper.createJsonListener(new DynamicBlacklistResponse(this)),
                    DefaultErrorListener.getInstance(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
