/*
 * Shows a paged list of job posts for a company passed in through intent extras, and loads further
 * pages on demand. onCreate reads the extras, builds the list through initList and asks for page
 * 1. loadPage sends a WorksRequest, and its reply comes back through handleMessage, which appends
 * rows, advances currentPage or sets it to -1, and stops the list's refresh and load-more
 * indicators. currentPage is the state that loading and handling share: 1 means a load that
 * replaces the rows, and -1 means there are no more pages.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.adapter.JobListAdapter;
import com.iss.yimi.activity.service.request.WorksRequest;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.widget.xlistview.XListView;

import java.util.ArrayList;

public class MicunMorePostsActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String TAG = MicunMorePostsActivity.class.getSimpleName();
	/**
	 * Filled from the company_name, id and type intent extras in onCreate. companyName titles the
	 * screen, while targetId and type go into every page request.
	 */
	public String companyName = null,targetId=null,type=null;
	public XListView listView;
	public JobListAdapter adapter;
	public Context context;
	private DisplayMetrics displayMetrics;
	public static final int MSG_LOAD_POSTS = 20200;
	private ArrayList<NearbyJob> posts = new ArrayList<NearbyJob>();
	/**
	 * Next page to request. For example, with getJobCounts() of 25 and 10 rows per page, it goes
	 * 1, 2, 3 and then -1 once 25 rows are held, after which loadPage ignores further calls.
	 */
	public int currentPage=1;
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){ 
		case MSG_LOAD_POSTS:
			if (msg.obj != null) {
				WorksRequest workerRequest = (WorksRequest) msg.obj;
				// On a failed result both indicators stop and pull-to-load is turned off. The
				// return skips finishLoading, so the refresh time is not updated.
				if (!workerRequest.handleResult(this)) {
					resetListState();
					return;
				}else{
					 // Page 1 replaces the list so a pull-to-refresh does not duplicate rows;
					 // later pages append.
					 if(currentPage==1){
						 posts.clear();
					 }
					 posts.addAll(workerRequest.getWorks()); 
					 adapter.notifyDataSetChanged();
					 // More pages are offered only when this page was non-empty and the rows shown
					 // so far are fewer than getJobCounts(). Otherwise paging ends with -1.
					 if (workerRequest.getWorks().size() > 0 && posts.size()<workerRequest.getJobCounts()) {
				        	currentPage++;
				        	listView.setPullLoadEnable(true);
				     } else {
						currentPage=-1;
						listView.setPullLoadEnable(false);
					  }
					}
					
			}
			// Runs after a successful page and also when msg.obj is null. In either case the
			// list's spinners stop and the refresh time shows the current minute.
			finishLoading();
			break;
		}
	}
	
	/**
	 * Restarts paging from page 1 with the progress indicator shown; does nothing when refresh is
	 * false.
	 */
	void refreshFirstPage(boolean refresh) {
		if (refresh) {
			currentPage=1;
			loadPage(currentPage, true);
		}
	}
	
	public  void initList(){
		listView = (XListView)findViewById(R.id.related_posts_list);
		adapter = new JobListAdapter(context,posts,companyName,-1,displayMetrics);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MorePostsItemClickListener(this));
		listView.setXListViewListener(new MorePostsListListener(this));
	}
	
	/**
	 * Failure path: besides stopping both indicators, it disables pull-to-load so the list cannot
	 * ask for another page.
	 */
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v4_micun_associate_company_related_posts);
		context = this;
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Intent intent = getIntent();
		companyName = intent.getStringExtra("company_name");
		targetId = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		this.setTitleText(companyName);
		this.setLeftTitleButton(R.drawable.btn_back, this);
		
		initList();
		// When rows are already held, the next page becomes page 2 and load-more is enabled
		// instead of reloading.
		if(posts.size()>0){
			currentPage++;
			adapter.notifyDataSetChanged();
			listView.setPullLoadEnable(true);
		}else{
			// Only a fresh start, with no saved state, triggers the first load.
			refreshFirstPage(savedInstanceState==null);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(posts!=null){
			posts.clear();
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
	 * A negative index, such as the -1 end marker, sends nothing. Otherwise it posts a
	 * WorksRequest carrying type, id and page, and the reply arrives in handleMessage under
	 * MSG_LOAD_POSTS.
	 */
	public void loadPage(int pageIndex,boolean toast) {
		if(pageIndex<0){
			return;
		}
		if(toast)listView.showRefreshProgress();
		WorksRequest workerRequest = new WorksRequest();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("id", targetId);
		bundle.putInt("page", pageIndex);
		workerRequest.send(this, bundle, getHandler(), MSG_LOAD_POSTS);
	}
	

}
