/*
 * Opens the report screen for a talk from HotTalkFragment, passing its talk_id, when a user is
 * logged in, and sends the user to login otherwise. A null talk or talk id opens nothing.
 */
package com.iss.yimi.activity.service.fragment;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.MicunJubaoActivity;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class ReportTalkClickListener implements View.OnClickListener {

    final HotTalkFragment fragment;
    final TalkItem talk;

    ReportTalkClickListener(HotTalkFragment fragment, TalkItem talk) {
        this.fragment = fragment;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        try {
            // 举报
            if (UserManager.getInstance().isLoggedIn(fragment.getActivity())) {
                if (talk != null && talk.getTalk_id() != null) {
                    Bundle b = new Bundle();
                    b.putString("talk_id", talk.getTalk_id());
                    fragment.openActivity(MicunJubaoActivity.class, b);
                }
            } else {
                // REQUEST_LOGIN_COMMENT has the same value as REQUEST_LOGIN in
                // BlueQuestionAndAnswerFragment.
                fragment.startActivityForResultWithBundle(LoginActivity.class, null, HotTalkFragment.REQUEST_LOGIN_COMMENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
