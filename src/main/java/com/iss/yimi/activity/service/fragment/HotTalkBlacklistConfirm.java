/*
 * Blocks a talk's author after confirmation, reaching the fragment and talk through its
 * BlockUserClickListener owner. It first appends the author to a per-account JSON blacklist in
 * preferences, then refilters the list and redraws it through talkAdapter. It then sends the block
 * to the server, with HotTalkBlacklistResponse handling the reply. The two steps have separate
 * tries, so a local failure does not stop the request.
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

class HotTalkBlacklistConfirm implements View.OnClickListener {
    final BlockUserClickListener owner;

    HotTalkBlacklistConfirm(BlockUserClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            String account = UserManager.getInstance().loadUser(owner.fragment.getActivity()).getAccount();
            // The key joins "blackmail_users" with the current account, so each account has its
            // own list.
            String blacklist = PrefsHelper.getInstance(owner.fragment.getActivity()).getString("blackmail_users" + account, "");
            JSONArray array = null;
            // An empty value starts a new array. Text that does not parse as a JSON array throws,
            // and the local update is skipped.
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
            // Nothing checks for an existing entry, so repeating a block appends a second copy.
            array.put(user);
            PrefsHelper.getInstance(owner.fragment.getActivity()).putString("blackmail_users" + account, array.toString());
            // Mode 2 is the same filter mode the question-list confirm uses. The redraw happens
            // before the server answers.
            owner.fragment.filterBlockedTalks(2);
            owner.fragment.talkAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            // Only the blocked account goes into the request params.
            params.put("black_account", owner.talk.getAccount());
            ApiHelper.sendRequestWithMap(owner.fragment.getContext(),
                    ApiUrls.BLANK_JOIN_URL, ApiHelper.createJsonListener(new HotTalkBlacklistResponse(this)),
                    DefaultErrorListener.getInstance(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
