/*
 * Shows cashback records in a paged, pull-to-refresh list. initView creates the shared items list
 * and its adapter, then calls requestData. The CashbackListRequest result comes back through
 * handleMessage, which replaces or appends rows and moves page forward or to -1. It also keeps the
 * last row's create_time for the next request and switches load-more and the empty notice on or
 * off. Clicks on item_button_apply and item_button_normal_view open the apply and check screens
 * for a result, and an OK result from those screens or from login reloads from page 1.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.mine.adapter.FanxianAdapter;
import com.iss.yimi.activity.work.list.CashbackListRequest;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

import org.json.JSONObject;

//==============================
//--------我的返现(入职返现)---------
//==============================
public class FanxianActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Code for the login screen opened from onResume; a non-OK result for this code closes the
	 * screen.
	 */
	private final int REQUEST_LOGIN = 20000;

	/**
	 * REQUEST_LIST is the message code the list response arrives under in handleMessage, and also
	 * an onActivityResult case that reloads without resetting page.
	 */
	private final int REQUEST_LIST = 10000;
	private final int REQUEST_APPLY = 10001;
	private final int REQUEST_CHECK = 10002;

	/**
	 * create_time of the last record received, sent as the paging anchor with every request after
	 * page 1.
	 */
	private String createTime;
	/**
	 * Next page to fetch, starting at 1; -1 means the server reported no further page.
	 */
	int page = 1;
	private XListView listView = null;
	private View emptyView = null;
	private FanxianAdapter adapter = null;
	private ArrayList<JSONObject> items = null;

	/**
	 * Called when a load fails: stops both spinners and turns off pull-to-load.
	 */
	public void onLoadNoMore() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}

	public void onRefreshDone() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",
				System.currentTimeMillis()));
	}

	/**
	 * Does nothing once page is -1, so load-more triggers are ignored until something sets page
	 * back to 1.
	 */
	final void requestData() {
		// page<0 没有下一页
		if (page < 0)
			return;
		Bundle params = new Bundle();
		params.putString("page", String.valueOf(page));
		if (page > 1)
			params.putString("create_time", createTime);
		new CashbackListRequest().load(this, params, getHandler(), REQUEST_LIST);
	}

	private void initView() {
		setTitleText("入职奖励");
		setLeftTitleButton(R.drawable.btn_back, this);
		setRightText("说明", this);

		// ---** 数据源 **------
		items = new ArrayList<JSONObject>();
		// ---** 适配器 **------
		adapter = new FanxianAdapter(this, items);
		// ---** 绑定数据源 **------
		listView = (XListView) findViewById(R.id.list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new FanxianRefreshListener(this));

		// --请求数据--
		requestData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode==-1 正常返回，刷新页面；其它情况，如果是需要登录操作return，关闭页面
		if (resultCode != RESULT_OK) {
			if (requestCode == REQUEST_LOGIN)
				finish();
			return;
		}

		// LOGIN, APPLY and CHECK reset page to 1 and fall through into REQUEST_LIST, so a changed
		// record reloads from the first page; the old rows are cleared only when that response
		// arrives.
		switch (requestCode) {
		case REQUEST_LOGIN:
		case REQUEST_APPLY:
		case REQUEST_CHECK:
			// 页面修改后，刷新我的返现列表
			page = 1;
		case REQUEST_LIST:
			requestData();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.include_title_btn_left:
			finish();
			break;
		// 弹出说明
		case R.id.include_title_txt_right: {
			Bundle bundle = new Bundle();
			bundle.putString("title", this.getString(R.string.mine_fanxian_describe));
			bundle.putString("url", ApiUrls.hotWordExplainUrl(21));
			openActivityWithBundleAndFinish(WebViewActivity.class, bundle, false);
			break;
		}
		// 申请
		case R.id.item_button_apply: {
			Bundle bundle = new Bundle();
			if (view.getTag() != null)
				bundle.putString("flow_id", "" + view.getTag());
			openActivityForResult(FanxianApplyActivity.class, bundle,
					REQUEST_APPLY);
			break;
		}
		// 查看
		case R.id.item_button_normal_view: {
			Bundle bundle = new Bundle();
			if (view.getTag() != null)
				bundle.putString("flow_id", "" + view.getTag());
			openActivityForResult(FanxianCheckActivity.class, bundle,
					REQUEST_CHECK);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_fanxian_activity);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLoggedIn(FanxianActivity.this))
			openActivityForResult(com.pelvano.common.account.LoginActivity.class, null,
					REQUEST_LOGIN);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case REQUEST_LIST:// 加载入职返现列表
			CashbackListRequest request = (CashbackListRequest) msg.obj;
			if (!request.isSuccess()) {
				onLoadNoMore();
				request.getErrorCode();
				DialogUtils
						.showToast(FanxianActivity.this, request.getError());
				return;
			}
			
			// 数据源处理
			if (page == 1)
				items.clear();
			onRefreshDone();
			items.addAll(request.getRecords());
			// 配置器刷新
			adapter.notifyDataSetChanged();
			
			// 分页处理
			if (request.getNextPage() == 1)
				page++;
			else
				page = -1;
			
			// Example: page 1 returns 20 rows and reports a next page of 1, so page becomes 2 and
			// createTime takes row 20's create_time; an empty page leaves createTime unchanged.
			if (request.getRecords() != null && request.getRecords().size() > 0) {
				JSONObject lastJson = request.getRecords().get(request.getRecords().size() - 1);
				// 记录请求下一页用的 create_time
				createTime = lastJson.optString("create_time");
			}

			// Load-more stays on only while another page exists, which matches the early return in
			// requestData.
			if (page < 0)
				listView.setPullLoadEnable(false);
			else
				listView.setPullLoadEnable(true);

			// --显示无数据提示--
			if (items.size() == 0)
				findViewById(R.id.no_item_container)
						.setVisibility(View.VISIBLE);
			else
				findViewById(R.id.no_item_container).setVisibility(View.GONE);

			break;
		}
	}

}
