/*
 * Shows every reward entry for one talk in a paged XListView. onCreate reads the talk id from the
 * intent, builds the list around the shared rewards list and asks for the current page.
 * handleMessage takes the finished MemberListRequest for MSG_LOAD_REWARDS, replaces or extends
 * rewards, and moves page forward or to -1.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.adapter.RewardListAdapter;
import com.iss.yimi.activity.service.model.UserInfo2;
import com.iss.yimi.activity.service.request.MemberListRequest;
import com.iss.yimi.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部赏金列表
 */
public class MicunAllRewardListActivity extends BaseActivity implements View.OnClickListener {

	public static final String TALK_ID_EXTRA="talk_id";
	
	/**
	 * Message code that handleMessage matches; msg.obj must then hold the MemberListRequest.
	 */
	public static final int MSG_LOAD_REWARDS=10000;
	XListView listView;
	RewardListAdapter adapter;
	/**
	 * The adapter is built on this same list in initViews, so it is only changed in place and then
	 * notifyDataSetChanged is called.
	 */
	private List<UserInfo2> rewards=new ArrayList<UserInfo2>();
	String talkId="";
	/**
	 * Page sent by the next loadRewards call: starts at 1, goes up by one after each page that
	 * reports a next page, and is set to -1 when none is left.
	 */
	Integer page=1;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			finish();
			break;


			default:
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v4_micun_all_good_list_activity);
		if(getIntent().hasExtra(TALK_ID_EXTRA)){
			talkId=getIntent().getStringExtra(TALK_ID_EXTRA);
		}else{
			finish();
		}
		initViews();
		loadRewards(talkId);
	}
	
	private void initViews() {
		setTitleText(getString(R.string.v7_all_reward_txt));
		setLeftTitleButton(R.drawable.btn_back, this);
		listView=(XListView) findViewById(R.id.list);
		adapter=new RewardListAdapter(this, rewards);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RewardItemClick(this));
		listView.setOnScrollListener(new RewardScrollListener(this));
		listView.setXListViewListener(new RewardListListener(this));
	
	}

	/**
	 * Sends the talk id and the current page value; RewardCallback is given the request object so
	 * its result can be read later.
	 */
	public void loadRewards(String talkId){
		MemberListRequest request=new MemberListRequest();
		Bundle bundle=new Bundle();
		bundle.putString("talk_id", talkId);
		bundle.putInt("page", page);
		request.send(this, bundle, new RewardCallback(this, request));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(rewards!=null)
			rewards.clear();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOAD_REWARDS:{
			findViewById(R.id.waiting_layout).setVisibility(View.GONE);
			MemberListRequest request=(MemberListRequest) msg.obj;
			if(!request.handleResult(this)){
				return;
			}
			// A page 1 result replaces the list instead of appending, so a refresh does not
			// duplicate rows; e.g. 20 members on page 1 then 20 on page 2 give 40 rows.
			if(request.getCurrentPage()==1){
				rewards.clear();
			}
			rewards.addAll(request.getMembers());
			// Example: after page 1 with getExistNextPage() of 1, page becomes 2 and pull-to-load
			// stays on; with 0, page becomes -1 and pull-to-load is turned off.
			if(request.getExistNextPage()>0){
				page=page+1;
				listView.setPullLoadEnable(true);
			}else{
				page=-1;
				listView.setPullLoadEnable(false);
			}
			adapter.notifyDataSetChanged();
			break;
		}

		default:
			break;
		}
	}
}
