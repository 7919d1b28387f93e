/*
 * For a logged-in user, a click shows a confirmation dialog about blocking the talk's author, with
 * TalkListBlacklistClickListener on confirm and a no-op on cancel. Otherwise it opens the login
 * screen for result with REQUEST_CODE_LOGIN_ACTION, so the activity learns when the user returns.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class MicunBlockClick implements View.OnClickListener
  {
	 final MicunTalkActivity activity;
	 final TalkItem model;
	  
      MicunBlockClick(MicunTalkActivity activity,TalkItem model){
    	this.activity = activity;
    	this.model = model;  
      }
	  @Override
	  public void onClick(View v)
	  {
		  try
		  {
			  if (UserManager.getInstance().isLoggedIn(activity))
			  {
				  DialogUtils.showPublicityDialog
				  (
					activity, 
					"确定拉黑该用户吗？",
					"拉黑后你将看不到该用户的所有发帖。你可以在我-设置-黑名单中解除。",
					activity.getResources().getColor(R.color.v6_gray_666), 
					"确定",
					"取消",
					new TalkListBlacklistClickListener(this),
					new MicunBlacklistCancelClick(this)
				  );
			  }else{
				  activity.openActivityForResult(LoginActivity.class,  null, MicunTalkActivity.REQUEST_CODE_LOGIN_ACTION);
			  }
		  }catch (Exception e) {
			e.printStackTrace();
		  }
	  }
  }
