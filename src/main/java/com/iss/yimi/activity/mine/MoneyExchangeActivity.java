/*
 * Lists coupons that can be exchanged for the user's money balance and lets the user exchange one.
 * When a user is logged in at create time, the balance and the coupon list are requested.
 * Otherwise onResume opens the login screen: a successful login triggers the same two loads, and a
 * cancelled one closes this screen. handleMessage stores the balance and refills the coupon list
 * shared with the adapter; after a successful exchange it reloads both. onExchange checks the
 * stored phone number and the balance before it offers a confirm dialog.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.CouponListRequest;
import com.iss.yimi.activity.mine.account.MoneyRequest;
import com.iss.yimi.activity.mine.account.NoDataRequest;
import com.iss.yimi.activity.mine.adapter.MoneyExchangeAdapter;
import com.iss.yimi.activity.mine.model.Coupon;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListViewOnlyDown;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

/**
 *
 * 兑换中心
 *
 */
public class MoneyExchangeActivity extends BaseActivity implements
		View.OnClickListener, MoneyExchangeAdapter.OnExchangeClickListener {

	/**
	 * The message codes 10000 to 10002 sit below REQUEST_LOGIN (20000), so none of them equals it.
	 */
	public final int MSG_EXCHANGE_LIST = 10000;
	public final int MSG_EXCHANGE = 10000 + 1;
	public final int MSG_BALANCE = 10000 + 2;
	/** 用户登录 */
	public final int REQUEST_LOGIN = 20000;

	private XListViewOnlyDown exchangeListView = null;
	private MoneyExchangeAdapter exchangeAdapter = null;
	/**
	 * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<Coupon> exchangeRecords = null;

	/**
	 * Starts at 0 until MSG_BALANCE arrives, so an exchange tried before the balance loads is
	 * checked against 0.
	 */
	private Integer balance = 0;

	private int screenWidth;

	/**
	 * Sends an empty parameter bundle; handleMessage expects the CouponListRequest in message.obj
	 * for MSG_EXCHANGE_LIST.
	 */
	private void loadExchangeList() {
		CouponListRequest request = new CouponListRequest();
		Bundle param = new Bundle();
		request.loadCoupons(getApplicationContext(), param, new MoneyExchangeItemCallback(this, request));
	}

	/**
	 * @Title initViews
	 * @Description 初始化页面按钮布局等
	 */
	private void initViews() {
		this.setLeftTitleButton(R.drawable.btn_back, this);
		this.setTitleText(getString(R.string.v7_money_exchange_txt));
		// 右上角显示历史记录
		this.setRightText(getString(R.string.v7_money_exchange_record_txt),
				this);

		// onCreate must set screenWidth before this runs, since the adapter receives it here.
		exchangeRecords = new ArrayList<Coupon>();
		exchangeAdapter = new MoneyExchangeAdapter(this,
				exchangeRecords, screenWidth);
		exchangeAdapter.setListener(this);
		exchangeListView = (XListViewOnlyDown) findViewById(R.id.list);
		// Pull-to-refresh and load-more both stay off, so the list changes only through explicit
		// loads.
		exchangeListView.setPullRefreshEnable(false);
		exchangeListView.setPullLoadEnable(false);
		exchangeListView.setAdapter(exchangeAdapter);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_BALANCE:
				MoneyRequest moneyRequest = (MoneyRequest) msg.obj;
				// On failure the error is shown as a toast and the previous balance is kept.
				if(!moneyRequest.isSuccess()) {
					DialogUtils.showToast(getApplicationContext(),
							moneyRequest.getError());
					return;
				}
				balance = moneyRequest.getMoney();
				break;
			case MSG_EXCHANGE_LIST:
				final CouponListRequest cardsRequest = (CouponListRequest) msg.obj;
				if(!cardsRequest.handleResult(this)) {
					return;
				}
				exchangeRecords.clear();
				exchangeRecords.addAll(cardsRequest.getCoupons());
				exchangeAdapter.notifyDataSetChanged();
				exchangeListView.setPullLoadEnable(false);
				break;
			case MSG_EXCHANGE:
				NoDataRequest request = (NoDataRequest) msg.obj;
				if(!request.handleResult(this)) {
					return;
				}
				DialogUtils.showToast(getApplicationContext(), "兑换成功");
				// A successful exchange changes both the coupon list and the balance, so both are
				// reloaded.
				loadExchangeList();
				loadBalance();
				break;
		}
	}

	public void loadBalance() {
		MoneyRequest request = new MoneyRequest();
		Bundle param = new Bundle();
		request.loadMoney(getApplicationContext(), param, new MoneyExchangeResultCallback(this, request));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result returns early; for the login request it also closes the screen.
		if (resultCode != RESULT_OK) {
			if (requestCode == REQUEST_LOGIN) {
				finish();
			}
			return;
		}
		switch (requestCode) {
		// After login, both the balance and the coupon list are requested.
		case REQUEST_LOGIN:
			loadBalance();
			loadExchangeList();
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
		// 右上角查看兑换记录
		case R.id.include_title_txt_right:
			openActivityWithBundle(MoneyExchangeRecordActivity.class, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_mine_money_exchange_activity);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		initViews();

		if(UserManager.getInstance().isLoggedIn(this)) {
			loadBalance();
			loadExchangeList();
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
	public void onExchange(Coupon exchange) {
		UserProfile user = UserManager.getInstance()
				.loadUser(MoneyExchangeActivity.this);
		// There are three outcomes. With no phone number a bind-phone dialog appears; with a
		// balance below the coupon price (e.g. 50 against 100) an insufficient-money dialog
		// appears; otherwise a confirm dialog shows the price, name and phone.
		if (StringUtils.isEmpty(user.getMobile())) {
			DialogUtils.showExchangeDialog(this, true,
					R.drawable.v7_exchange_failed,
					getString(R.string.v7_exchange_failed_title_txt),
					getString(R.string.v7_exchange_failed_no_phone_txt), "",
					getString(R.string.v7_bind_phone_number_txt),
					new MoneyExchangeVerifyClickListener(this), null);
		} else if (balance < exchange.getMoney()) {
			DialogUtils.showExchangeDialog(this, true,
					R.drawable.v7_exchange_failed,
					getString(R.string.v7_exchange_failed_title_txt),
					getString(R.string.v7_exchange_failed_money_insufficient_txt), "",
					getString(R.string.v7_go_to_work_money_txt2),
					new MoneyExchangeMissionClickListener(this),
					null);

		} else {
			DialogUtils.showExchangeDialog(this, true,
					R.drawable.v7_exchange_ok,
					getString(R.string.v7_exchange_confirm_title_txt),
					getString(R.string.v7_exchange_confirm_txt, "" + exchange.getMoney(), exchange.getName()),
					getString(R.string.v7_phone_confirm_txt, user.getMobile()),
					getString(R.string.confirm),
					new MoneyExchangeDetailClickListener(this, exchange),
					null);
		}
	}
}
