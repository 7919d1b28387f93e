/*
 * Opens the report screen for a talk from a TopicsFragment, or sends a logged-out user to login
 * first.
 */
package com.iss.yimi.activity.service.fragment;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.MicunJubaoActivity;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class ReportClickListener implements View.OnClickListener{
    final TopicsFragment fragment;
    final TalkItem talk;
	ReportClickListener(TopicsFragment fragment, TalkItem talk) {
        this.fragment = fragment;
        this.talk = talk;
    }

    @Override
	public void onClick(View v) {
		try{
			if(UserManager.getInstance().isLoggedIn(fragment.getActivity())){
				// A null talk or talk id does nothing.
				if(talk!=null && talk.getTalk_id()!=null){
					Bundle args = new Bundle();
					args.putString("talk_id", talk.getTalk_id());
					fragment.openActivity(MicunJubaoActivity.class, args);
				}
			}else
				fragment.startActivityForResultWithBundle(LoginActivity.class, null, TopicsFragment.REQUEST_LOGIN_COMMENT);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
