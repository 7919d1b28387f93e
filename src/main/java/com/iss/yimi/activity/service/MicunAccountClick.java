/*
 * On click, passes the account and username of the activity's current talk to onAccountClick.
 */
package com.iss.yimi.activity.service;

import android.view.View;

  class MicunAccountClick implements View.OnClickListener
  {

	  final MicunTalkDetailActivity activity;
      MicunAccountClick(MicunTalkDetailActivity activity){
    	this.activity  = activity;
      }
	@Override
	public void onClick(View v)
	{
		 activity.onAccountClick(activity.talkModel.getAccount(), activity.talkModel.getUsername());
	}
  
  }
