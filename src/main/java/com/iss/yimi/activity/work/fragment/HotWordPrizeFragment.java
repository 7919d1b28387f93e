/*
 * Shows the list of the user's recommendations with prizes for a hot word, plus a button that
 * opens the recommend screen. Loading needs a logged-in user: onResume opens the login screen, and
 * onActivityResult reloads on success or closes the host activity otherwise. requestData sends one
 * HTTP request and posts it to handleMessage. handleMessage fills the header texts and the guide
 * callback, then adds the rows. Pages follow a cursor made from the create_time of the last row,
 * and an empty cursor means the first page.
 */
package com.iss.yimi.activity.work.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.account.LoginActivity;
import com.iss.yimi.activity.mine.PrizeCheckActivity;
import com.iss.yimi.activity.service.TuijianUserActivity;
import com.iss.yimi.activity.work.adapter.RecommendAdapter;
import com.iss.yimi.activity.work.util.CallbackofDescription;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.http.HttpRequest;
import com.iss.yimi.http.HttpRequest.RequestCallback;
import com.pelvano.common.util.DateUtils;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListView;

import java.util.ArrayList;

import com.pelvano.common.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门词汇  推荐有奖
 */
public class HotWordPrizeFragment extends BaseFragment implements View.OnClickListener {
	
	private Bundle searchParams;
	
	private XListView listView;
	
	/**
	 * Carries the finished HttpRequest in msg.obj from the request callback to handleMessage.
	 */
	private final int msgLoad = 20100;
	private final int msgTimer = 20101;

	/**
	 * Despite the names, viewCreated marks that the first load has started, and visibleReady marks
	 * that initViews has run. Together with userVisible they start the first load once.
	 */
	private boolean viewCreated = false;
	private boolean visibleReady = false;
	
	private boolean userVisible = false;
	
	
	private RecommendAdapter adapter = null;
	private ArrayList<JSONObject> items = null;
	/**
	 * Request code passed when opening the recommend screen.
	 */
	public static int tuijianRequestCode = 20000;
	/**
	 * Cursor for the next page. Blank means the first page, which both omits the create_time
	 * parameter and clears the list when the result arrives.
	 */
	String lastCreateTime;

	
	public CallbackofDescription descriptionCallback = null;
	public int descriptionStatus = -1;
	public String descriptionText = "";
	/**
	 * Filled from each response and sent to the recommend screen when the button is tapped.
	 */
	public String recommendExplain = "";
	
	
	public static HotWordPrizeFragment newInstance(Bundle params){
		HotWordPrizeFragment fragment = new HotWordPrizeFragment();
		Bundle args = new Bundle();
		args.putBundle("key", params);
		fragment.setArguments(args);
		return fragment;
	}
	
	public HotWordPrizeFragment(){
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState==null){
			//是第一次创建，从arguments获取传入的参数
			searchParams = getArguments().getBundle("key");
		}else{
			searchParams = savedInstanceState.getBundle("key");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putBundle("key", searchParams);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hot_words_prize_fragment, container,
				false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews(getView());
		visibleReady = true;
		
		if(userVisible && !viewCreated){
			viewCreated = true;
			requestData();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		
		// Code 20101 is the login screen opened in onResume. A successful login loads the list.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
				case 20101:
					requestData();
					break;
				default:break;
			}
			break;
		}
		// Any other result from the login screen, such as a cancel, closes the host activity,
		// since this page cannot be shown logged out.
		switch (resultCode) {
		case Activity.RESULT_OK:
			break;
		default:
			switch (requestCode) {
				case 20101:
					getActivity().finish();
					break;
				default:break;
			}
			break;
		}
	}
	private void bindTuijianButton(View view) {
		View button = view.findViewById(R.id.tuijian_button);
		button.setOnClickListener(this);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		userVisible = isVisibleToUser;
		if(visibleReady && isVisibleToUser && !viewCreated){
			viewCreated = true;
			requestData();
		}
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch(v.getId()){
		case R.id.tuijian_button:
			bundle = new Bundle();
			// Hands the hot word's id and name from the search params, along with the explanation
			// from the latest response, to the recommend screen.
			bundle.putString("hot_id", searchParams.getString("hot_id"));
			bundle.putString("hotName", searchParams.getString("hotName"));
			bundle.putString("recommend_explain", recommendExplain);
			openActivityForResult(TuijianUserActivity.class, bundle,tuijianRequestCode);
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, so coming back while still logged out opens the login screen
		// again.
		if(!UserManager.getInstance().isLogin(getActivity())){
			openActivityForResult(LoginActivity.class, null,20101);
		}
	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(items!= null) items.clear();
	}
	
	/**
	 * Replays the stored guide state only when its status is 1.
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
		
		listView = (XListView) view.findViewById(R.id.list);

		bindTuijianButton(view);
		items = new ArrayList<JSONObject>();
		adapter = new RecommendAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows come first in the list, so they are subtracted before asking the
				// adapter.
				position -= listView.getHeaderViewsCount();
				JSONObject jsonObj = (JSONObject) adapter
						.getItem(position);
				
				if (null == jsonObj) return;
				
				//判断点击条目是否有详情
				if (jsonObj.optInt("show_detail", 0) == 1 ? true : false) {
					
					Bundle params = new Bundle();
					
					try {
						// The detail screen gets the row's "name" under the key "user_name" as
						// well.
						jsonObj.putOpt("user_name", jsonObj.optString("name") );
					} catch (JSONException e) {
					}
					
					params.putString("item", jsonObj.toString());
					openActivity(PrizeCheckActivity.class, params);
				}

			}
		});

		listView.setXListViewListener(new XListView.OnXListViewListener() {

			@Override
			public void onRefresh() {
				// Clearing the cursor makes the next response replace the list instead of adding
				// to it.
				lastCreateTime = "";
				requestData();
			}

			@Override
			public void onLoadMore() {
				requestData();
			}
		});
		
	}
	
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
		
		Bundle params = new Bundle();
		// A blank cursor sends no create_time, which asks for the newest rows.
		if (!StringUtils.isBlank(lastCreateTime)) {
			params.putString("create_time", lastCreateTime);
		}
        
		HttpRequest request = new HttpRequest();
		String url = ApiUrls.getRecommendListUrl();
		request.request(getActivity(), url, params, new RequestCallback() {

			@Override
			public void onSuccess() {
				// The request object itself travels in the message, so handleMessage reads
				// success, errors and the result from it on the handler's thread.
				getHandler().sendMessage(getHandler().obtainMessage(msgLoad, request));

			}
		});
		
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case msgLoad:
			HttpRequest httpReq = (HttpRequest) msg.obj;
			if (!httpReq.isSuccess()) {
				onLoadComplete();
				switch (httpReq.getErrorCode()) {
				default:
					ToastUtil.show(getActivity().getApplicationContext(), httpReq.getErrorMessage());
					break;
				}
			} else {
				JSONObject object = httpReq.getResult();
				// The server's next_page flag alone decides whether load-more is offered.
				boolean hasNext = object.optInt("next_page", 0) == 1 ? true : false;
				int show_teaching = object.optInt("is_display", 0);
				recommendExplain = object.optString("recommend_explain");
				String explain_api = object.optString("explain_api");
				String recommendPrice = object.optString("recommend_price");
				String conditon = object.optString("recommend_condition","");
				
				JSONArray recommend_list = object.optJSONArray("recommend_list");
				
				// With no price, a fixed phrase is shown. With a price such as 50, the formatted
				// text puts 50 in place of %s.
				String price = StringUtils.isBlank(recommendPrice) ? "推荐好友可拿钱" : String.format("推荐好友拿%s元", recommendPrice);
				TextView fee = (TextView) getView().findViewById(R.id.tuijian_fee);
				fee.setText(price);
				
				TextView recommend_conditon = (TextView) getView().findViewById(R.id.tuijian_conditon);
				recommend_conditon.setText(conditon);
				
				// Kept for a callback set later; sent now only when explain_api is not blank and a
				// callback is set.
				descriptionStatus = show_teaching;
				descriptionText = explain_api;
				if(!StringUtils.isBlank(explain_api) && descriptionCallback != null){
					descriptionCallback.refreshDescription(show_teaching, explain_api);
				}
				
				// Must run before the cursor is replaced below, because a blank cursor here marks
				// a first-page response.
				if(StringUtils.isBlank(lastCreateTime)) items.clear();
				// The next cursor is the create_time of the last row received. An empty or missing
				// list sets it to "", so the next load starts again from the first page.
				lastCreateTime = recommend_list!=null&&recommend_list.length()>0?recommend_list.optJSONObject(recommend_list.length()-1).optString("create_time",""):"";
				onRefreshComplete();
				items.addAll(ConvertUtils.toJsonObjectList(recommend_list));
				adapter.notifyDataSetChanged();
				
				if (hasNext) {
					listView.setPullLoadEnable(true);
				}else {
					listView.setPullLoadEnable(false);
				}
				
				// Switches between the empty layout and the list, depending on the total rows held
				// so far and not just this page.
				if (items.size() == 0) {
					ViewGroup resultNoItem = (ViewGroup) getView()
							.findViewById(R.id.result_no_item);
					resultNoItem.setVisibility(View.VISIBLE);
					ViewGroup resultList = (ViewGroup) getView().findViewById(
							R.id.list);
					resultList.setVisibility(View.GONE);
				}else {
					ViewGroup resultNoItem = (ViewGroup) getView()
							.findViewById(R.id.result_no_item);
					resultNoItem.setVisibility(View.GONE);
					ViewGroup resultList = (ViewGroup) getView().findViewById(
							R.id.list);
					resultList.setVisibility(View.VISIBLE);
				}
						
				
			}
			break;
		}
	}

	

}
