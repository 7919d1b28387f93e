/*
 * Blocks a talk's author after confirmation, in two independent steps. First it appends the author
 * to a per-account JSON blacklist in preferences, then refilters and redraws the fragment's list.
 * Second it sends the block to the server, with BlueQuestionBlacklistResponse handling the reply.
 * Each step has its own try, so a failed local update still lets the request go out.
 */
package com.iss.yimi.activity.service.fragment;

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

class BlueQuestionBlacklistConfirm implements View.OnClickListener {
    final BlueQuestionBlacklistClickListener owner;

    BlueQuestionBlacklistConfirm(BlueQuestionBlacklistClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void onClick(View v) {
        try {
            String account = UserManager.getInstance().loadUser(owner.fragment.getActivity()).getAccount();
            // The key joins "blackmail_users" with the current account, so each account keeps its
            // own list. A missing value reads as the default.
            String blacklist = PrefsHelper.getInstance(owner.fragment.getActivity()).getString("blackmail_users" + account, "");
            JSONArray array = null;
            // An empty value starts a new array. Otherwise the stored text must parse as a JSON
            // array, or the catch skips the whole local update.
            if (StringUtils.isEmpty(blacklist)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(blacklist);
            }

            JSONObject user = new JSONObject();
            user.put("account", owner.talk.getAccount());
            user.put("avater", owner.talk.getHead_portrait());
            user.put("name", owner.talk.getUsername());
            user.put("time", System.currentTimeMillis());
            // Entries are appended as they are, so blocking the same author twice stores two
            // entries.
            array.put(user);
            PrefsHelper.getInstance(owner.fragment.getActivity()).putString("blackmail_users" + account, array.toString());
            // The list is filtered with mode 2 (UninterestedClickListener uses 1) and redrawn
            // right away, without waiting for the server.
            owner.fragment.filterBlockedTalks(2);
            owner.fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only the blocked account goes into the request params.
            Map<String, String> params = new HashMap<String, String>();
            params.put("black_account", owner.talk.getAccount());
            ApiHelper.sendRequestWithMap(owner.fragment.getContext(),
                    ApiUrls.BLANK_JOIN_URL, ApiHelper.createJsonListener(new BlueQuestionBlacklistResponse(this)),
                    DefaultErrorListener.getInstance(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
