/*
 * Shows a paged list of talk topics tied to the id and type passed in by intent, loading more
 * pages as the user pulls. onCreate resets the paging state, builds the list in initViews and
 * requests page 1. loadPage sends a TalkListRequest3 whose reply reaches handleMessage under
 * loadMsgWhat. handleMessage then appends talks, advances currentPage or sets it to NO_POSITION,
 * and stops the list indicators. currentPage is shared between the two: 1 marks a load that
 * replaces the rows, and NO_POSITION marks the end of the paging.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.adapter.TalkItemBinder;
import com.iss.yimi.activity.service.model.TalkItem2;
import com.iss.yimi.activity.service.request.TalkListRequest3;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.widget.xlistview.XListView;

import java.util.ArrayList;

public class MicunMoreTopicsActivity extends BaseActivity implements
		View.OnClickListener{
	public static final String TAG = MicunMoreTopicsActivity.class.getSimpleName();
	/**
	 * Value of currentPage once the last page is loaded; loadPage returns without sending a
	 * request for it.
	 */
	public static final int NO_POSITION = -1;
	public Context context;
	public LinearLayout layout;
	public XListView listView;
	public TalkItemBinder adapter;
	DisplayMetrics displayMetrics;
	public static final int MSG_TOPICS_MORE = 20300;
	public static final int MSG_TOPICS_REFRESH = 20100;
	public static final int MSG_TOPICS_FIRST = 20101;
	
	/**
	 * Message code that page replies carry. handleMessage matches only this code and not the
	 * MSG_TOPICS_* constants.
	 */
	private final int loadMsgWhat = 10200;
	public  String companyName = null,targetId=null,type=null;
	private ArrayList<TalkItem2> topics = new ArrayList<TalkItem2>();
	public int currentPage=1;
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
			
		case loadMsgWhat:
			if (msg.obj != null) {
				TalkListRequest3 talksRequest = (TalkListRequest3) msg.obj;
				// On failure both indicators stop and pull-to-load is disabled. The return skips
				// finishLoading, so the refresh time stays as it was.
				if (!talksRequest.handleResult(this)) {
					resetListState();
					return;
				}else{
					// Page 1 replaces the topics, so a refresh does not duplicate rows; later
					// pages append.
					if(currentPage==1){
						topics.clear();
					}
					topics.addAll(talksRequest.getTalks());
					adapter.notifyDataSetChanged();
					// For example, with a total of 12 and pages of 10: page 1 leaves 10 held,
					// which is below 12, so page 2 comes next. Page 2 brings the count to 12, so
					// paging ends.
					if (talksRequest.getTalks().size() > 0 && topics.size() < talksRequest.getTotalCount()) {
						currentPage++;
						listView.setPullLoadEnable(true);
					} else {
						currentPage=NO_POSITION;
						listView.setPullLoadEnable(false);
					}
				}
			}
			// Reached after a successful page and when msg.obj is null, so the spinners stop and
			// the refresh time is set to the current minute.
			finishLoading();
			break;
			
		}
		
	}
	
	
	void refreshFirstPage(boolean refresh) {
		if (refresh) {
			currentPage=1;
			loadPage(currentPage, true);
		}
	}
	
	public  void initViews(){
		layout = (LinearLayout)findViewById(R.id.related_topics_layout);
		listView = (XListView)findViewById(R.id.related_topics_list);
		// The adapter gets targetId along with the topics list it displays.
		adapter = new TalkItemBinder(context,topics,-1,targetId,displayMetrics);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MoreTopicsItemClickListener(this));
		listView.setXListViewListener(new MoreTopicsListListener(this));
	}
	
	public  void resetListState(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}
	
	public  void finishLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
	} 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is disabled while the click is handled and re-enabled afterwards,
		// guarding against repeated taps.
		v.setEnabled(false);
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			finish();
			break;
			}
		v.setEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v4_micun_associate_company_related_topics);
		this.context = this;
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Intent intent = getIntent();
		companyName = intent.getStringExtra("company_name");
		targetId = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		// currentPage is reset and the list emptied before the first load, so the page-1 reply
		// replaces any rows.
		currentPage=1;
		this.setTitleText(companyName);
		this.setLeftTitleButton(R.drawable.btn_back, this);
		initViews();
		topics.clear();
		// The first page is requested only on a fresh start; after a state restore, no request is
		// sent here.
		refreshFirstPage(savedInstanceState==null);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (topics != null) {
			topics.clear();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * A negative index, such as NO_POSITION, sends nothing. Otherwise it requests the talks for
	 * type, id and page, and the reply is delivered to handleMessage with loadMsgWhat.
	 */
	public void loadPage(int pageIndex,boolean toast) {
		if(pageIndex<0){
			return;
		}
		if(toast)listView.showRefreshProgress();
		TalkListRequest3 talksRequest = new TalkListRequest3();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("id", targetId);
		bundle.putInt("page", pageIndex);
		talksRequest.requestTalks(this, bundle, this.getHandler(), loadMsgWhat);
	}

}
