/*
 * Shows the quick-interview job list for the day named by the "day" search parameter, "today" or
 * "tomorrow". The list loads once both the views exist and the page is visible to the user.
 * requestData sends one WorkListRequest at a time and posts the result to handleMessage, which
 * fills the shared items list, pages through results and picks the empty or expired state. If a
 * request is already running, a Timer polls every 500 ms and sends a fresh first-page request once
 * the running one has returned. Taps on the header buttons and the empty-state button go through
 * tabChangeListener.
 */
package com.iss.yimi.activity.work.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.iss.yimi.activity.work.WorkListController;
import com.iss.yimi.activity.work.adapter.WorkCashbackAdapter;
import com.iss.yimi.activity.work.request.WorkListRequest;
import com.iss.yimi.activity.work.util.CallbackofDescription;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.model.JobDetail;
import com.iss.yimi.model.NearbyJob;
import com.pelvano.common.util.DateUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;
import com.iss.yimi.view.CircularButton;
import com.iss.yimi.widget.xlistview.XPinnedSectionListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 热门词汇  快速面试
 */
public class HotWordKuaiFragment extends BaseFragment {
	
	/**
	 * Query sent with every request. It must hold "day", and requestData rewrites "page" in it.
	 * The filter keys district_id, tag_id and req_sex are added or removed here and also decide
	 * which empty-state text is shown.
	 */
	private Bundle searchParams;
	WorkListController workHelper;
	private LinearLayout noItemLayout;
	private CircularButton tomorrowButton;
	private TextView noItemPrompt;
	private TextView noItemPrompt2;
	
	//header
	private LinearLayout expiredLayout;
	/**
	 * Set only when "day" is "today", because only the today header has these views. For tomorrow
	 * they stay null, so handleMessage checks expiredLayout before touching them.
	 */
	private TextView expiredText;
	private CircularButton expiredToTomorrowButton;
	
	private XPinnedSectionListView listView;
	
	/**
	 * msgLoad carries the finished WorkListRequest in msg.obj. msgTimer is the polling tick used
	 * while an earlier request is still running.
	 */
	private final int msgLoad = 20100;
	private final int msgTimer = 20101;
	
	/**
	 * Together with viewCreated and userVisible, this makes sure the first load runs only once,
	 * whichever of onActivityCreated or setUserVisibleHint happens last.
	 */
	private boolean loaded = false; //是否已经加载

	private boolean viewCreated = false; //View是否已经创建
	
	private boolean userVisible = false;
	
	private WorkCashbackAdapter adapter = null;
	private ArrayList<NearbyJob> items = null;
	/**
	 * Separator row marking where expired jobs start in today's list. The reference is kept so
	 * contains() can find it, avoid inserting it twice and leave it out of the count compared with
	 * the server total.
	 */
	private NearbyJob pastItem = null;
	/**
	 * Page to request next. handleMessage sets it to -1 when no pages remain, and requestData then
	 * does nothing until a refresh or filter change sets it back to 1.
	 */
	private int pageNumber=1;

	private boolean hasTomorrow = false;
	
	/**
	 * Changes the tomorrow button at once only when a loaded list is empty on the today tab.
	 * Otherwise the stored flag is used the next time handleMessage builds the empty or expired
	 * state.
	 */
	public void setHasTomorrow(boolean hasTomorrow) {
		this.hasTomorrow = hasTomorrow;
		if(items!= null && items.size()==0 && searchParams != null){
			if(searchParams.getString("day").equals("today") &&
					hasTomorrow){
				tomorrowButton.setVisibility(View.VISIBLE);
			}else{
				tomorrowButton.setVisibility(View.GONE);
			}
		}
		
	}

	public CallbackofDescription descriptionCallback = null;
	public int descriptionStatus = -1;
	public String descriptionText = "";
	
	/**
	 * Wraps the caller's bundle under "key" so onCreate can read it back from the arguments.
	 */
	public static HotWordKuaiFragment newInstance(Bundle params){
		HotWordKuaiFragment fragment = new HotWordKuaiFragment();
		Bundle args = new Bundle();
		args.putBundle("key", params);
		fragment.setArguments(args);
		return fragment;
	}
	
	public HotWordKuaiFragment(){
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restore, the saved bundle wins over the arguments, so filters and page set
		// during the earlier session carry over, along with hasTomorrow.
		if(savedInstanceState==null){
			//是第一次创建，从arguments获取传入的参数
			searchParams = getArguments().getBundle("key");
		}else{
			searchParams = savedInstanceState.getBundle("key");
			hasTomorrow = savedInstanceState.getBoolean("has_tomorrow", hasTomorrow);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putBundle("key", searchParams);
		outState.putBoolean("has_tomorrow", hasTomorrow);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hot_wordswithsearch_fragment, container,
				false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews(getView());
		viewCreated = true;
		
		// Covers the case where the page became visible before its views existed, so
		// setUserVisibleHint could not load.
		if(userVisible && !loaded){
			loaded = true;
			requestData();
		}
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		userVisible = isVisibleToUser;
		// Covers the case where the views were created first and the page becomes visible later.
		// The filter is reset before the first request.
		if(viewCreated && isVisibleToUser && !loaded){
			loaded = true;
			workHelper.initFilter();
			requestData();
		}
	}
	/**
	 * When both counters are equal, no request is in flight. requestData raises requestCount
	 * before sending, and handleMessage raises loadCount when a result arrives.
	 */
	public int loadCount=0; //记录已返回的请求次数
	public int requestCount=0; //记录已发出的请求次数
	/**
	 * Created here, and again in requestData after a tick or onDestroy has cancelled it and set it
	 * to null, because a cancelled Timer cannot take new tasks.
	 */
	Timer timer = new Timer();
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(items!= null) items.clear();
		// Stops the 500 ms task so it no longer posts msgTimer once the fragment is gone.
		if(timer!= null){
			timer.cancel();
			timer = null;
		}
		
	}
	
	/**
	 * Replays a guide that arrived before any callback was set. handleMessage stores it in
	 * descriptionStatus and descriptionText for that case.
	 */
	public void setCallbackofDescription(CallbackofDescription callback){
		descriptionCallback = callback;
		if(descriptionStatus == 1){ //显示引导
			descriptionCallback.refreshDescription(descriptionStatus, descriptionText);
		}
	}
	
	/**
	 * 初始化View
	 * @param view
	 */
	private void initViews(View view) {
		
		noItemLayout = (LinearLayout) view.findViewById(R.id.result_no_item);
		tomorrowButton = (CircularButton) view.findViewById(R.id.to_tomorrow);
		noItemPrompt = (TextView) view.findViewById(R.id.result_no_item_prompt);
		noItemPrompt2 = (TextView) view.findViewById(R.id.result_no_item_prompt_2);
		
		listView = (XPinnedSectionListView) view.findViewById(R.id.list);
		listView.setVisibility(View.GONE);
		items = new ArrayList<NearbyJob>();
		// The adapter, workHelper and handleMessage all work on this same list object, so changes
		// to it only show after notifyDataSetChanged or sortAfterRequest.
		adapter = new WorkCashbackAdapter(getActivity(), items);
		
		// Only the today header has the "all expired" block and a button to the tomorrow tab. The
		// tomorrow header is only added to the list.
		if(searchParams.getString("day").equals("tomorrow")){
			// 添加header
			LogUtil.e("HotWordKuaiFragment", "tomorrow addHeaderView");
			View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_words_tomorrow_header_layout, null);
			listView.addHeaderView(headerView, null, false);
			
		}else if(searchParams.getString("day").equals("today")){
			
			LogUtil.e("HotWordKuaiFragment", "today addHeaderView");
			
			View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_words_today_expired_header_layout, null);
			expiredLayout = (LinearLayout) headerView.findViewById(R.id.result_all_expired);
			expiredText = (TextView) headerView.findViewById(R.id.all_expired_txt_2);
			expiredToTomorrowButton = (CircularButton) headerView.findViewById(R.id.all_expired_to_tomorrow);
			
			expiredToTomorrowButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//去明天
					if(tabChangeListener!=null)
						tabChangeListener.onChangeTab();
				}
			});
			listView.addHeaderView(headerView, null, false);
		}
		listView.setAdapter(adapter);
		
		workHelper = new WorkListController(getActivity(),getView(), listView, items);
		WorkListController.ListCommandListener command = new WorkListController.ListCommandListener() {
			@Override
			public void onCommand(int type, Bundle params){
				// Type 1 only redraws the list. Type 2 is a new filter, which starts again from
				// page 1 with the merged conditions.
				if(type==1) {
					adapter.notifyDataSetChanged();
				}else if(type==2){
					pageNumber = 1;
					if(params!=null) {
						//先删除不需要的条件
						searchParams.remove("district_id");
						searchParams.remove("tag_id");
						searchParams.remove("req_sex");
						searchParams.putAll(params);
					}
					requestData();
				}
			}
		};
		workHelper.setCommand(command);
		workHelper.initFilter();
		
		listView.setPullRefreshEnable(true);
		// Stays off until a response shows there are more pages.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows take the first list positions, so the header count is subtracted to
				// get the adapter index.
				int position_remove_headerview = position-listView.getHeaderViewsCount();
				NearbyJob workItem = (NearbyJob) adapter
						.getItem(position_remove_headerview);
				
				
				Bundle params = new Bundle();
				params.putString("job_id", workItem.getJob().getJob_id());
				params.putString("company_id", workItem.getQiye_id());

				params.putString("company_name", workItem.getQiye_nick());
								
				openActivity(WorkDetailActivityV6.class, params);
			}
		});

		listView.setXListViewListener(new XPinnedSectionListView.OnPinnedListViewListener() {

			@Override
			public void onRefresh() {
				// A pull refresh clears every filter and goes back to page 1.
				pageNumber = 1;
				workHelper.resetFilter();
				searchParams.remove("district_id");
				searchParams.remove("tag_id");
				searchParams.remove("req_sex");
				requestData();
			}

			@Override
			public void onLoadMore() {
				// Fetches the page that the last response left in pageNumber.
				requestData();
			}

			@Override
			public void onPullIdle() {
				
			}
		});
		
		tomorrowButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//去明天
				if(tabChangeListener!=null)
					tabChangeListener.onChangeTab();
			}
		});
		
	}
	
	/**
	 * Used after a successful load, so load-more stays in whatever state handleMessage sets next.
	 * onLoadComplete below is used on failure and also turns load-more off.
	 */
	public void onRefreshComplete() {
		listView.stopRefresh();// 下拉刷新
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
	}

	public void onLoadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}
	
	
	
	private void requestData() {
		// A negative page means the last page has already been loaded.
		if (pageNumber >= 0) {
			
			searchParams.putString("page", String.valueOf(pageNumber));
			//是否有request正在执行
			if(requestCount == loadCount){
				requestCount++;
				WorkListRequest request = new WorkListRequest();
				request.request(getActivity().getApplicationContext(), searchParams, getHandler(), msgLoad);
			}else{
				// Another request is still running. Instead of sending now, a tick is posted every
				// 500 ms after a 500 ms delay, and the msgTimer case sends the request once the
				// counts match.
				if(timer == null) timer = new Timer();
				 timer.schedule(new TimerTask() {
					@Override
					public void run() {
						getHandler().sendEmptyMessage(msgTimer);
					}
				 }, 500, 500); //延迟500ms后隔500ms执行一次run
				return;
			}
			
		}
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case msgLoad:
				// Counted first, so a failed or throwing response still frees the slot for the
				// next request.
				loadCount++;
				WorkListRequest request = (WorkListRequest) msg.obj;
				if (!request.isSuccess()) {
					onLoadComplete();
					switch (request.getErrorCode()) {
						// For this error code the server's message replaces the list as the
						// empty-state text. Any other error only shows a toast.
						case 5008:
							listView.setVisibility(View.GONE);
							noItemLayout.setVisibility(View.VISIBLE);
							noItemPrompt.setText(request.getErrorMessage());
							break;
						default:
							ToastUtil.show(getActivity().getApplicationContext(), request.getErrorMessage());
							break;
					}
				} else {
					
					
					// Only status 1 is passed on. With no callback yet, it is stored for
					// setCallbackofDescription.
					if(request.getDescriptionStatus() == 1){ //显示teaching
						if(descriptionCallback != null)
							descriptionCallback.refreshDescription(request.getDescriptionStatus(), request.getDescription());
						else{
							descriptionStatus = request.getDescriptionStatus();
							descriptionText = request.getDescription();
						}
					}
					
					workHelper.fillData(request);
					
					// Must run before pageNumber is overwritten, so a first-page load replaces the
					// old list instead of adding to it.
					if(pageNumber==1) items.clear();
					pageNumber = request.getPage();
					onRefreshComplete();
					items.addAll(request.getList());
					
					//“今天”的列表中，在第一个过期的职位前插入一个过期分隔项。
					if(searchParams.getString("day").equals("today") && items.size() > 0 && !isJobExpired(items.get(0).getJob()) && !items.contains(pastItem)){
						int itemsSize = items.size();
						for (int i = 1; i < itemsSize; i++) {
							if(isJobExpired(items.get(i).getJob())){
								//第一次出现过期。
								NearbyJob workItem = new NearbyJob();
								workItem.setPast(true);
								pastItem = workItem;
								items.add(i,workItem);
								break;
							}
							
						}
					}
					
					
					// Page 1 is passed to workHelper for sorting. Later pages only redraw.
					if(pageNumber==1) {
						workHelper.sortAfterRequest(items);
					}else{
						adapter.notifyDataSetChanged();
					}
					
					// The separator is left out of the count. For example, with 21 rows including
					// the separator and a total of 25, 20 < 25, so the next load asks for page 2.
					// When the count reaches the total, pageNumber becomes -1.
					if(items.size() - (items.contains(pastItem) ? 1 : 0) < request.getTotal() && pageNumber > 0)
						pageNumber++;
					else
						pageNumber = -1;

					if (items.size() == 0) {
						noItemLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						
						String district_id = searchParams.getString("district_id");
						String tag_id = searchParams.getString("tag_id");
						String req_sex = searchParams.getString("req_sex");
						
						boolean noFilter = true;
						
						// Any non-empty filter key means the empty list comes from the filter, so
						// the text suggests other conditions and hides the tomorrow button.
						if(!StringUtils.isEmpty(district_id) || !StringUtils.isEmpty(tag_id) || !StringUtils.isEmpty(req_sex)){
							noFilter = false;
						}
						
						if(searchParams.getString("day").equals("today")){
							
							if(noFilter){
								noItemPrompt.setText("今天暂没有面试");
								
								if(hasTomorrow){
									
									noItemPrompt2.setText(getString(R.string.follow_has_tomorrow));
									
									tomorrowButton.setVisibility(View.VISIBLE);

								}else{
									noItemPrompt2.setText(getString(R.string.follow_no_tomorrow));
									tomorrowButton.setVisibility(View.GONE);
								}
								
							}else{
								noItemPrompt.setText("没有找到合适的职位");
								noItemPrompt2.setText("换个条件试试吧！");
								tomorrowButton.setVisibility(View.GONE);
								
							}
							
						}else{
							
							if(noFilter){
								noItemPrompt.setText("明天暂没有面试");

								noItemPrompt2.setText(getString(R.string.follow_no_tomorrow));

							}else{
								noItemPrompt.setText("没有找到合适的职位");
								noItemPrompt2.setText("换个条件试试吧！");
							}
						}
						
					}else{
						listView.setVisibility(View.VISIBLE);
						noItemLayout.setVisibility(View.GONE);
						
						// When even the first job of today is expired, the header explains this
						// and, if there is a tomorrow list, offers to switch to it.
						if(searchParams.getString("day").equals("today") && expiredLayout != null){
							if(isJobExpired(items.get(0).getJob())){
								
								expiredLayout.setVisibility(View.VISIBLE);
								if(hasTomorrow){
									
									expiredText.setText(getString(R.string.follow_has_tomorrow));
									
									expiredToTomorrowButton.setVisibility(View.VISIBLE);

								}else{
									expiredText.setText(getString(R.string.follow_no_tomorrow));
									expiredToTomorrowButton.setVisibility(View.GONE);
								}
								
							}else{
								expiredLayout.setVisibility(View.GONE);
							}
						}
						
						
					}
					// 判断是否还有更多
					if (pageNumber < 0)
						listView.setPullLoadEnable(false);
					else
						listView.setPullLoadEnable(true);
				}
				break;
			case msgTimer:
				// Keeps polling while a request is in flight. Once it returns, the timer stops and
				// a new request for page 1 is sent, whatever page was asked for.
				if(requestCount == loadCount){
					if(timer!= null){
						timer.cancel();
						timer = null;
					}
					pageNumber=1;
		
					searchParams.putString("page", String.valueOf(pageNumber));
					requestCount++;
					WorkListRequest req = new WorkListRequest();
					req.request(getActivity().getApplicationContext(), searchParams, getHandler(), msgLoad);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True only when the first audition time is the expired marker and the second time is either
	 * blank or also expired. A job with a second time still open counts as not expired, and a null
	 * job counts as not expired.
	 */
	boolean isJobExpired(JobDetail workItem){
		boolean result = false;
		if(workItem != null){
			if(workItem.getAuditionTime1() != null && !workItem.getAuditionTime1().equals("") && workItem.getAuditionTime1().equals("已过期")){
				result = true;
			}
			
			if(result && workItem.getAuditionTime2() != null && !workItem.getAuditionTime2().equals("")){
				if(workItem.getAuditionTime2().equals("已过期")){
					result = true;
				}else{
					result = false;
				}
			}
		}
		return result;
	}

	
	
	/**
	 * Used by both the header button and the empty-state button to move to the tomorrow tab. With
	 * no listener set, those taps do nothing.
	 */
	public void setChangeTabCallBack(TabChangeListener listener){
		this.tabChangeListener = listener;
	}
	
	TabChangeListener tabChangeListener = null;
	
	public interface TabChangeListener{
		public void onChangeTab();
	}


}
