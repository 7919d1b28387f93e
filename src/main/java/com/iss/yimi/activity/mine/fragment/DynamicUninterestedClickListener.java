/*
 * Hides a TalkItem that the logged-in user marks as not of interest: the talk id is appended to a
 * per-account preference string, the fragment drops blocked items and redraws, and the talk id is
 * sent to the server with DynamicUninterestedResponse handling the reply.
 */
package com.iss.yimi.activity.mine.fragment;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

class DynamicUninterestedClickListener implements View.OnClickListener {
    final MineDynamicFragment fragment;
    final TalkItem talkItem;

    DynamicUninterestedClickListener(MineDynamicFragment fragment, TalkItem talkItem) {
        this.fragment = fragment;
        this.talkItem = talkItem;
    }

    @Override
    public void onClick(View view) {
        try {
            if (UserManager.getInstance().isLoggedIn(fragment.getActivity())) {
                // The key is suffixed with the account, so each user keeps a separate list.
                String userId = UserManager.getInstance().loadUser(fragment.getActivity()).getAccount();
                String uninterested = PrefsHelper.getInstance(fragment.getActivity()).getString("talk_uninterested" + userId, "");
                // Ids form a comma-joined string that begins with a comma: talk 7 gives ",7", then
                // talk 9 gives ",7,9". Duplicates are not checked.
                uninterested = uninterested + "," + talkItem.getTalk_id();
                PrefsHelper.getInstance(fragment.getActivity()).putString("talk_uninterested" + userId, uninterested);

                // The local list changes before the request is sent, so the row disappears
                // whatever the server replies.
                fragment.removeBlockedItems(1);
                fragment.adapter.notifyDataSetChanged();

                Map<String, String> params = new HashMap<String, String>();
                params.put("talk_id", talkItem.getTalk_id());
                ApiHelper.sendRequestWithMap(fragment.getContext(), ApiUrls.BLANK_LOSE_URL, ApiHelper.createJsonListener(new DynamicUninterestedResponse(this)),
                        DefaultErrorListener.getInstance(), params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
