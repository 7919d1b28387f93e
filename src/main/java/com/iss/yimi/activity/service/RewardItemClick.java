/*
 * Opens UserCenterActivity for the tapped reward user, passing their account as the "account"
 * extra. As with the talk list, header rows are subtracted from the position before the adapter
 * lookup.
 */
package com.iss.yimi.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.model.UserInfo2;

class RewardItemClick implements AdapterView.OnItemClickListener
  {
      RewardItemClick(MicunAllRewardListActivity activity){
    	this.activity = activity;
      }
      MicunAllRewardListActivity activity = null;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserInfo2 userInfo = activity.adapter.getItem(position - activity.listView.getHeaderViewsCount());
		Intent userCenter = new Intent(activity,UserCenterActivity.class);
		userCenter.putExtra("account", userInfo.getAccount());
		activity.startActivity(userCenter);
	}


  
  }
