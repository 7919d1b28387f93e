/*
 * Opens the publish screen for result with REQUEST_CODE_REFRESH, so the talk list gets a result to
 * react to when it returns.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class MicunPubClick implements View.OnClickListener
 {
	final MicunTalkActivity activity;
	
	MicunPubClick(MicunTalkActivity cb){
  	  this.activity = cb;
    }
	@Override
	public void onClick(View v)
	{
		activity.openActivityForResult(MicunPubActivity.class,  null, MicunTalkActivity.REQUEST_CODE_REFRESH);
	}
  }
