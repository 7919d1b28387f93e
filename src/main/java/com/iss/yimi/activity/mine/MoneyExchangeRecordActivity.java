/*
 * Shows the user's exchange history as a paged list. Each load sends the create_time of the last
 * loaded record as a cursor, with none on the first load. handleMessage appends the returned items
 * and clears the list first while pageIndex is 1. The response's page flag decides whether
 * pull-to-load-more is enabled, and an empty result hides the list. Without a logged-in user,
 * onResume opens the login screen, and a cancelled login closes this screen.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.mine.account.PagedJsonRequest;
import com.iss.yimi.activity.mine.adapter.ExchangeRecordAdapter;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListViewOnlyDown;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 兑换历史
 * 
 */
public class MoneyExchangeRecordActivity extends BaseActivity implements
		View.OnClickListener {

	public final int MSG_RECORDS = 10000;
	/** 用户登录 */
	public final int REQUEST_LOGIN = 20000;

	private XListViewOnlyDown recordListView = null;
	private ExchangeRecordAdapter recordAdapter = null;
	private ArrayList<JSONObject> records = null;

	/**
	 * Stays 1 until the first page arrives, counts up while more pages exist, and becomes -1 after
	 * the last one; only the value 1 clears the list.
	 */
	int pageIndex = 1;

	/**
	 * @Title loadRecords
	 * @Description 加载兑换列表
	 */
	final void loadRecords() {
		PagedJsonRequest request = new PagedJsonRequest();
		Bundle param = new Bundle();
		// Paging uses a cursor: the last record's create_time is sent, e.g. the 10th record's time
		// after 10 records; an empty list sends no cursor.
		if(records != null && records.size() > 0) {
			param.putString("create_time", records.get(records.size() - 1).optString("create_time", ""));
		}
		request.loadPage(getApplicationContext(), param, new MoneyExchangeRecordCallback(this, request));
	}

	/**
	 * @Title initViews
	 * @Description 加载按钮文本等
	 */
	private void initViews() {
		this.setLeftTitleButton(R.drawable.btn_back, this);
		this.setTitleText(getString(R.string.v7_money_exchange_record_txt));
		this.setRightText(getString(R.string.v7_common_problem_txt), this);

		records = new ArrayList<JSONObject>();
		recordAdapter = new ExchangeRecordAdapter(this, records);
		recordListView = (XListViewOnlyDown) findViewById(R.id.list);
		recordListView.setPullRefreshEnable(false);
		// Load-more starts off and is switched on by handleMessage only when the response reports
		// another page.
		recordListView.setPullLoadEnable(false);
		recordListView.setAdapter(recordAdapter);
		recordListView
				.setXListViewListener(new MoneyExchangeRecordRefreshListener(this));
	}

	/**
	 * Used on failure: it stops both spinners and disables load-more.
	 */
	public void finishLoading() {
		recordListView.stopRefresh();
		recordListView.stopLoadMore();
		recordListView.setPullLoadEnable(false);
	}

	/**
	 * Stops both spinners and stamps the refresh time as yyyy-MM-dd HH:mm, leaving load-more as
	 * handleMessage set it.
	 */
	public void finishRefresh() {
		recordListView.stopRefresh();
		recordListView.stopLoadMore();
		recordListView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",
				System.currentTimeMillis()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			if (requestCode == REQUEST_LOGIN) {
				finish();
			}
			return;
		}
		switch (requestCode) {
		case REQUEST_LOGIN:
			loadRecords();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.include_title_btn_left:
			this.finish();
			break;
		// 查看常见问题说明页面
		case R.id.include_title_txt_right:
			Bundle bundle = new Bundle();
			bundle.putString("title", getString(R.string.v7_common_problem_txt));
			// Opens the common-problems page, instruction id 15, in a WebView titled with the same
			// text as the button.
			bundle.putString("url", ApiUrls.instructionUrl(15));
			openActivityWithBundleAndFinish(WebViewActivity.class, bundle, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_mine_money_exchange_record_activity);

		initViews();

		if(UserManager.getInstance().isLoggedIn(this)) {
			loadRecords();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_RECORDS:
			PagedJsonRequest request = (PagedJsonRequest) msg.obj;
			// On failure the spinners stop and load-more is disabled, and the records already
			// loaded stay in place.
			if(!request.handleResult(this)) {
				finishLoading();
				return;
			}

			if (pageIndex == 1) {
				records.clear();
			}
			records.addAll(request.getItems());
			// A positive next-page flag enables load-more; otherwise pageIndex becomes -1 and
			// load-more is disabled.
			if(request.getNextPageFlag() > 0) {
				pageIndex ++;
				recordListView.setPullLoadEnable(true);
			} else {
				pageIndex = -1;
				recordListView.setPullLoadEnable(false);
			}
			recordAdapter.notifyDataSetChanged();

			// An empty history hides the list view.
			if (records.size() == 0) {
				recordListView.setVisibility(View.GONE);
			} else {
				recordListView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
