/*
 * Handles the not-interested choice for a talk shown by TopicsFragment. A logged-in user gets the
 * talk id appended to a per-account, comma-separated preference, and the fragment re-filters its
 * list and redraws. The server is then told through BLANK_LOSE_URL, with TopicsRequestCallback
 * taking the reply; a user who is not logged in is sent to login instead.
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

class NotInterestedClickListener implements View.OnClickListener {

    final TopicsFragment fragment;
    final TalkItem talk;

    NotInterestedClickListener(TopicsFragment fragment, TalkItem talk) {
        this.fragment = fragment;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {

        try {
            // 不感兴趣
            if (UserManager.getInstance().isLoggedIn(fragment.getActivity())) {
                String account = UserManager.getInstance().loadUser(fragment.getActivity()).getAccount();
                String talk_id = PrefsHelper.getInstance(fragment.getActivity()).getString("talk_uninterested" + account, "");
                // Appending with a leading comma gives the same format that filterBlockedTalks
                // splits, so a first entry is stored as ",id".
                talk_id += "," + talk.getTalk_id();
                PrefsHelper.getInstance(fragment.getActivity()).putString("talk_uninterested" + account, talk_id);
                // Action 1 is the code BlueQuestionAndAnswerFragment uses for the uninterested
                // list only.
                fragment.filterBlacklist(1);
                fragment.adapter.notifyDataSetChanged();
                // The preference and the list are updated before the request is sent, so the talk
                // is hidden whatever the server replies.
                Map<String, String> params = new HashMap<String, String>();
                params.put("talk_id", talk.getTalk_id());
                ApiHelper.sendRequestWithMap(fragment.getContext(), ApiUrls.BLANK_LOSE_URL, ApiHelper.wrapCallback(new TopicsRequestCallback(this)), DefaultErrorListener.getInstance(), params);
            } else {
                fragment.startActivityForResultWithBundle(LoginActivity.class, null, TopicsFragment.REQUEST_LOGIN_COMMENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
