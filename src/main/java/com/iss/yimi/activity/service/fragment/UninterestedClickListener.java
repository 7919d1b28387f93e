/*
 * Marks one talk as not of interest for the logged-in account. It appends the talk id to a
 * comma-joined string in preferences, then refilters and redraws the fragment's list. It then
 * reports the talk to the server, with UninterestedResponseHandler handling the reply.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

class UninterestedClickListener implements View.OnClickListener {
    final BlueQuestionAndAnswerFragment fragment;
    final TalkItem talk;

    UninterestedClickListener(BlueQuestionAndAnswerFragment owner, TalkItem talk) {
        fragment = owner;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        try {
            // A logged-out user is sent to login with REQUEST_LOGIN instead.
            if (UserManager.getInstance().isLoggedIn(fragment.getActivity())) {
                String account = UserManager.getInstance().loadUser(fragment.getActivity()).getAccount();
                // Each id is added with a comma before it. With nothing stored yet, id 42 gives
                // ",42"; adding 57 then gives ",42,57". Tapping again on the same talk appends its
                // id again.
                String uninterestedTalks = PrefsHelper.getInstance(fragment.getActivity()).getString("talk_uninterested" + account, "")
                        + "," + talk.getTalk_id();
                PrefsHelper.getInstance(fragment.getActivity()).putString("talk_uninterested" + account, uninterestedTalks);
                // Mode 1 is used here, while both blacklist confirm listeners pass 2. The list
                // updates locally before the server is asked.
                fragment.filterBlockedTalks(1);
                fragment.adapter.notifyDataSetChanged();
                Map<String, String> params = new HashMap<String, String>();
                params.put("talk_id", talk.getTalk_id());
                // Unlike the blacklist flow, the local and server steps share one try. An
                // exception before this line means the request is never sent.
                ApiHelper.sendRequestWithMap(fragment.getContext(),
                        ApiUrls.BLANK_LOSE_URL, ApiHelper.createJsonListener(new UninterestedResponseHandler(this)),
                        DefaultErrorListener.getInstance(), params);
            } else {
                fragment.startActivityForResultWithBundle(LoginActivity.class, null, BlueQuestionAndAnswerFragment.REQUEST_LOGIN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
