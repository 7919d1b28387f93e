/*
 * Opens MicunJubaoActivity for a TalkItem from MineDynamicFragment, passing the item's talk_id in
 * the bundle.
 */
package com.iss.yimi.activity.mine.fragment;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.MicunJubaoActivity;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;

class DynamicReportClickListener implements View.OnClickListener {
    final MineDynamicFragment fragment;
    final TalkItem talkItem;

    DynamicReportClickListener(MineDynamicFragment fragment, TalkItem talkItem) {
        this.fragment = fragment;
        this.talkItem = talkItem;
    }

    @Override
    public void onClick(View view) {
        try {
            // All three checks must pass: a logged-in user, a non-null item and a non-null talk
            // id; otherwise the click does nothing. Exceptions are printed and swallowed.
            if (UserManager.getInstance().isLoggedIn(fragment.getActivity()) && talkItem != null && talkItem.getTalk_id() != null) {
                Bundle data = new Bundle();
                data.putString("talk_id", talkItem.getTalk_id());
                fragment.openActivity(MicunJubaoActivity.class, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
