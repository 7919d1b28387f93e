/*
 * Shows the wallet transaction history as a paged pull-to-refresh list. requestDetails posts the
 * current page number, and handleMessage receives the response. A page-1 response replaces the
 * list, later pages append, and parseDetails records whether another page exists. After each
 * response currentPage becomes the next page to fetch, or -1 when none is left, and load-more is
 * turned on or off to match. Tapping a row opens one of three detail screens, chosen by the row's
 * change_type, and passes the row JSON along.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.adapter.WalletDetailAdapter;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记录钱包明细信息
 */
public class WalletDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * In onActivityResult, only a non-OK return from the login screen started with this code
	 * finishes the activity.
	 */
	private final int loginRequestCode = 20000;

	private final int loadMessageWhat = 10000;

	/**
	 * All detail screens are opened with this code; onActivityResult ignores their results.
	 */
	private final int itemRequestCode = 10001;

	private XListView listView = null;

	private ArrayList<JSONObject> details = null;

	private WalletDetailAdapter adapter = null;

	/**
	 * 0表示没有后面的页码
	 */
	private int nextPage = 0;

	/**
	 * 默认是第一页
	 */
	int currentPage = 1;

	/**
	 * The page sent is currentPage, so callers set it before calling. For example, the first load
	 * sends page 1.
	 */
	final void requestDetails() {

		BaseOperate operate = new BaseOperate();
		String url = ApiUrls.walletDetailUrl();
		Bundle bundle = new Bundle();
		bundle.putInt("page", currentPage);
		operate.execute(this, url, bundle, new WalletDetailSendCallback(this,
				operate));

	}

	private void initViews() {

		setTitleText(getString(R.string.mine_wallet_detail));
		setLeftTitleButton(R.drawable.btn_back, this);

		// The adapter shares this list, so changes to details show up after notifyDataSetChanged.
		details = new ArrayList<JSONObject>();
		adapter = new WalletDetailAdapter(this, details);
		listView = (XListView) findViewById(R.id.list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new WalletDetailRefreshListener(this));

		requestDetails();

	}

	/**
	 * Like finishRefreshWithTime, but it also disables load-more.
	 */
	public void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}

	public void finishRefreshWithTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",
				System.currentTimeMillis()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (resultCode != RESULT_OK && requestCode == loginRequestCode) {
			finish();
		}

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.include_title_btn_left) {

			finish();

		} else if (id == R.id.wallet_item) {
			// 动态跳转到钱包详情。分为提现申请，到账，邀请宝贝成功

			Bundle bundle = new Bundle();
			// Only rows whose tag is a WalletDetailViewHolder with a non-null item can open a
			// detail screen.
			if (v.getTag() != null) {// 安全检查
				Object t = v.getTag();
				if (t instanceof WalletDetailAdapter.WalletDetailViewHolder) {
					WalletDetailAdapter.WalletDetailViewHolder holder = (WalletDetailAdapter.WalletDetailViewHolder) t;
					JSONObject target = holder.item;
					if (target != null) {
						// change_type 1 opens WalletDetailItemActivity, 2 opens the process screen
						// with type "11", 12 opens WalletDetailItem12Activity, and 13 opens the
						// process screen with type "13". Missing (-1) or any other value does
						// nothing.
						int change_type = target.optInt("change_type", -1);
						bundle.putString("beanInfo", target.toString());
						if (change_type == 1) {

							openActivityForResult(
									WalletDetailItemActivity.class, bundle,
									itemRequestCode);

						} else if (change_type == 2) {
							bundle.putString("type", "11");
							openActivityForResult(
									WalletDetailItemProcessActivity.class,
									bundle, itemRequestCode);

						} else if (change_type == 12) {// 邀请宝贝钱包明细
							openActivityForResult(
									WalletDetailItem12Activity.class, bundle,
									itemRequestCode);
						} else if (change_type == 13) {// 转账微信钱包明细
							bundle.putString("type", "13");
							openActivityForResult(
									WalletDetailItemProcessActivity.class,
									bundle, itemRequestCode);
						}
					}
				}
			}
		}

	}

	/** 加载视图布局 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_wallet_detail_activity);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null, loginRequestCode);
		}

	}

	/**
	 * For example, next_page 1 with current_page 2 and three items appends three rows. An empty or
	 * missing detail_list forces nextPage to 0 but keeps the rows already loaded.
	 */
	public void parseDetails(JSONObject response) {

		nextPage = response.optInt("next_page", 0);
		currentPage = response.optInt("current_page", 1);
		JSONArray items = response.optJSONArray("detail_list");
		if (items == null || items.length() == 0) {
			nextPage = 0;
			return;
		}
		int length = items.length();
		for (int i = 0; i < length; i++) {
			JSONObject item = items.optJSONObject(i);
			details.add(item);
		}

	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == loadMessageWhat) {
			BaseOperate operate = (BaseOperate) message.obj;
			// On failure the spinners stop and the current rows stay.
			if (!operate.handleResult(this)) {
				finishRefreshWithTime();
				return;
			}

			JSONObject json = operate.getJson();
			// currentPage still holds the requested page here, because parseDetails overwrites it
			// afterwards.
			if (currentPage == 1) {
				details.clear();
			}
			parseDetails(json);

			finishRefreshWithTime();
			adapter.notifyDataSetChanged();

			// Only next_page == 1 advances paging. For example, current_page 2 becomes 3 for the
			// next request, while any other value sets -1 and disables load-more.
			if (nextPage == 1) {
				currentPage++;
			} else {
				currentPage = -1;
			}

			if (currentPage < 0) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}

			// The empty placeholder shows only when no rows remain after this response.
			if (details.size() == 0) {
				findViewById(R.id.no_item_container).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.no_item_container).setVisibility(View.GONE);
			}
		}
	}

}
