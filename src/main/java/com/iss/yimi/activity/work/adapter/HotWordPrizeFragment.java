/*
 * Shows a paged list of recommended friends with pull-to-refresh, plus reward text and a button
 * that opens TuijianUserActivity. The first request goes out only once the view exists
 * (onActivityCreated) and the page is visible (setUserVisibleHint), whichever comes last.
 * requestData sends lastCreateTime as a paging cursor. handleMessage takes the finished
 * BaseOperate under msgLoadList, updates the header texts, appends rows to items and advances the
 * cursor. onResume sends a logged-out user to LoginActivity; onActivityResult finishes the host
 * activity if login is canceled and reloads the list if it succeeds.
 */
package com.iss.yimi.activity.work.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.TuijianUserActivity;
import com.iss.yimi.activity.work.explain.ResultCallback;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

import com.pelvano.common.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐好友列表页
 * 
 */
public class HotWordPrizeFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Request code used when the recommend button opens TuijianUserActivity.
	 */
	public static int REQUEST_CODE_TUIJIAN = 20000;

	/**
	 * Caller-supplied arguments, unwrapped from the "key" entry in onCreate and written back under
	 * the same key when state is saved.
	 */
	private Bundle bundleArgs;

	XListView listView;

	/**
	 * Paging cursor holding the create_time of the last row received; when it is blank, the next
	 * response replaces the list instead of extending it.
	 */
	String lastCreateTime;

	private final int msgLoadList = 20100;

	private final int requestLogin = 20101;

	/**
	 * Guards the first load so that setUserVisibleHint and onActivityCreated together send only
	 * one request.
	 */
	private boolean dataRequested = false;

	private boolean viewCreated = false;

	private boolean visibleToUser = false;

	RecommendUserAdapter adapter = null;
	private ArrayList<JSONObject> items = null;

	/**
	 * Receives the is_display value together with the explain_api text; set through setCallback.
	 */
	public ResultCallback callback = null;

	/**
	 * is_display from the latest response, or -1 before any response; a value of 1 is replayed to
	 * a callback that is registered later.
	 */
	public int pendingType = -1;

	public String pendingDetail = "";

	public String recommendExplain = "";

	/**
	 * Wraps the caller's bundle under "key" so that onCreate can unwrap it.
	 */
	public static HotWordPrizeFragment newInstance(Bundle bundle) {
		HotWordPrizeFragment fragment = new HotWordPrizeFragment();
		Bundle args = new Bundle();
		args.putBundle("key", bundle);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.hot_words_prize_fragment, container, false);
		return contentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		this.visibleToUser = isVisibleToUser;
		// Before onActivityCreated the view is not ready, so only the flag is stored and
		// onActivityCreated sends the request instead.
		if (viewCreated) {

			if (visibleToUser) {
				if (!dataRequested) {
					dataRequested = true;
					requestData();
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		View view = getView();
		initViews(view);

		viewCreated = true;

		if (visibleToUser) {
			if (!dataRequested) {
				dataRequested = true;
				requestData();
			}
		}
	}

	/**
	 * 请求推荐列表，lastCreateTime非空时从该时间之后继续加载
	 */
	final void requestData() {
		Bundle args = new Bundle();
		// A blank cursor sends no create_time, and handleMessage then treats the reply as a first
		// page and clears the list.
		if (!StringUtils.isBlank(lastCreateTime)) {
			args.putString("create_time", lastCreateTime);
		}
		BaseOperate operate = new BaseOperate();
		String url = ApiUrls.userRecommendUrl();
		operate.execute(getActivity(), url, args,
				new PrizeRequestCallback(this, operate));
	}

	public void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the pull header with the current time in yyyy-MM-dd HH:mm format.
		listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",
				System.currentTimeMillis()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start reads the wrapped bundle from the arguments; a recreation reads the copy
		// saved in onSaveInstanceState.
		if (savedInstanceState == null) {
			bundleArgs = getArguments().getBundle("key");
		} else {
			bundleArgs = savedInstanceState.getBundle("key");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// A login screen that returns without RESULT_OK closes the host activity; other results
		// that are not OK are ignored, and a successful login triggers a reload.
		if (resultCode != Activity.RESULT_OK) {
			if (requestLogin == requestCode) {
				getActivity().finish();
			}
			return;
		} else if (requestCode == requestLogin) {
			requestData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuijian_button: {

			Bundle args = new Bundle();
			// Forwards the hot_id and hotName arguments plus the latest recommend_explain, which
			// stays empty until a response arrives.
			args.putString("hot_id", bundleArgs.getString("hot_id"));
			args.putString("hotName", bundleArgs.getString("hotName"));
			args.putString("recommend_explain", recommendExplain);
			startActivityForResultWithBundle(TuijianUserActivity.class, args,
					REQUEST_CODE_TUIJIAN);

			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (items != null)
			items.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a user who is not logged in is sent to login again each time
		// the page returns.
		if (!UserManager.getInstance().isLoggedIn(getActivity()))
			startActivityForResultWithBundle(LoginActivity.class, null,
					requestLogin);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle("key", bundleArgs);
	}

	private void bindTuijianButton(View view) {
		view.findViewById(R.id.tuijian_button).setOnClickListener(this);
	}

	/**
	 * 终止loading不再继续加载
	 */
	public void stopLoadingNoMore() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Unlike finishRefresh, this also disables load-more, which stays off until a later
		// response with next_page 1 turns it back on.
		listView.setPullLoadEnable(false);
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
		// Only a stored is_display of 1 is delivered at once; any other stored value waits for the
		// next response.
		if (pendingType == 1) {
			callback.onResult(pendingType, pendingDetail);
		}
	}

	private void initViews(View view) {
		listView = (XListView) view.findViewById(R.id.list);
		bindTuijianButton(view);
		items = new ArrayList<JSONObject>();
		adapter = new RecommendUserAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Load-more starts disabled and is turned on only by a response whose next_page is 1.
		listView.setPullLoadEnable(false);

		listView.setOnItemClickListener(new PrizeItemClickListener(this));
		listView.setXListViewListener(new PrizeRefreshListener(this));
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case msgLoadList:// 如果是列表的话
			BaseOperate operator = (BaseOperate) msg.obj;
			// On failure, loading stops, load-more is disabled and the server's error text is
			// shown as a toast; the list is left unchanged.
			if(!operator.isSuccess()){
				stopLoadingNoMore();
				operator.getErrorCode();
				DialogUtils.showToast(getActivity().getApplicationContext(), operator.getError());
			} else {
				JSONObject json = operator.getJson();
				boolean isNextPage = json.optInt("next_page",0) == 1;
				String msgFloating = json.optString("explain_api");
				recommendExplain = json.optString("recommend_explain");
				String fee = json.optString("recommend_price");
				// Stored in the fields so a callback set later can still receive this result.
				pendingType = json.optInt("is_display", 0);
				pendingDetail = msgFloating;
				JSONArray array_list = json.optJSONArray("recommend_list");
				// A non-blank recommend_price fills the reward template, so "50" gives "推荐好友拿50元";
				// otherwise a fixed generic line is shown.
				if (!StringUtils.isBlank(fee)) {
					fee = String.format("推荐好友拿%s元", fee);
				} else {
					fee = "推荐好友可拿钱";
				}
				((TextView) getView().findViewById(R.id.tuijian_fee)).setText(fee);
				((TextView) getView().findViewById(R.id.tuijian_conditon)).setText(json.optString("recommend_condition",""));
				// The callback receives is_display and explain_api only when explain_api is
				// non-blank.
				if (!StringUtils.isBlank(msgFloating)) {
					if (callback != null) {
						callback.onResult(pendingType, msgFloating);
					}
				}
				// A blank cursor means this response is a first page or a refresh, so the existing
				// rows are dropped before appending.
				if (StringUtils.isBlank(lastCreateTime)) {
					items.clear();
				}

				// The cursor moves to the last row's create_time. An empty or missing list sets it
				// to "", so the next request starts from the first page again.
				lastCreateTime = array_list != null && array_list.length() > 0 ? array_list
						.optJSONObject(array_list.length() - 1).optString(
								"create_time", "")
						: "";

				finishRefresh();

				items.addAll(ConvertUtils.toJsonObjectList(array_list));
				adapter.notifyDataSetChanged();
				// A next_page of 1 keeps load-more on; any other value, including a missing one,
				// turns it off.
				if (!isNextPage) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}

				// When there are no rows at all, the empty-state group replaces the list.
				if (items.size() == 0) {
					((ViewGroup) getView().findViewById(R.id.result_no_item))
							.setVisibility(View.VISIBLE);
					((ViewGroup) getView().findViewById(R.id.list))
							.setVisibility(View.GONE);
				} else {
					((ViewGroup) getView().findViewById(R.id.result_no_item))
							.setVisibility(View.GONE);
					((ViewGroup) getView().findViewById(R.id.list))
							.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}
}
