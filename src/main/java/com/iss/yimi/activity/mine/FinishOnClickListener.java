/*
 * Dialog button listener that finishes the FeedbackActivity held by its owning
 * FeedbackResponseHandler.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener{
	
	final FeedbackResponseHandler owner;
	
	FinishOnClickListener(final FeedbackResponseHandler h){
		owner = h;
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.finish();
	}

}
