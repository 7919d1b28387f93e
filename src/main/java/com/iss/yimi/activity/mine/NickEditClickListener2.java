package com.iss.yimi.activity.mine;

import android.view.View;

/**
 * Keeps the activity reference; its click handler takes no action.
 */
class NickEditClickListener2 implements View.OnClickListener {
	final NickEditActivity activity;
	
	NickEditClickListener2(final NickEditActivity acti) {
		activity = acti; 
	}
	
    @Override
    public void onClick(View v) {
    }
}
