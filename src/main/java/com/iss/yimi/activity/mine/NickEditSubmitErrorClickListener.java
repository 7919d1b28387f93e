/*
 * Holds the nickname edit activity, but its click handler takes no action at all.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class NickEditSubmitErrorClickListener implements View.OnClickListener {
	final NickEditActivity activity;
	
	NickEditSubmitErrorClickListener(final NickEditActivity acti) {
		activity = acti; 
	}
	
    @Override
    public void onClick(View v) {
    }
}
