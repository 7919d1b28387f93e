/*
 * Handles the report button of one talk in the question list. It checks login, then opens
 * MicunJubaoActivity with the talk's id.
 */
package com.iss.yimi.activity.service.fragment;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.MicunJubaoActivity;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

/**
 * Opens the report screen for one talk, or opens login with REQUEST_LOGIN when logged out.
 */
class BlueQuestionReportClickListener implements View.OnClickListener {
    final BlueQuestionAndAnswerFragment fragment;
    final TalkItem talk;

    /**
     * The parameter named position holds the TalkItem itself, not a list index.
     */
    BlueQuestionReportClickListener(BlueQuestionAndAnswerFragment owner, TalkItem position) {
        fragment = owner;
        talk = position;
    }

    @Override
    public void onClick(View v) {
        try {
            if (UserManager.getInstance().isLoggedIn(fragment.getActivity())) {
                TalkItem item = talk;
                // A null talk, or a talk without an id, does nothing and shows no message.
                if (item != null && item.getTalk_id() != null) {
                    Bundle args = new Bundle();
                    // Only the id travels to the report screen, under "talk_id".
                    args.putString("talk_id", item.getTalk_id());
                    fragment.openActivity(MicunJubaoActivity.class, args);
                }
            } else {
                fragment.startActivityForResultWithBundle(LoginActivity.class, null, BlueQuestionAndAnswerFragment.REQUEST_LOGIN);
            }
        } catch (Exception e) {
            // Any exception is only printed.
            e.printStackTrace();
        }
    }
}
