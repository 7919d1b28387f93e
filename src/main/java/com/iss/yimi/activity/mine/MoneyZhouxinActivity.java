/*
 * Shows the weekly-pay wallet. It loads the amount, fee and advance status from the server,
 * enables the apply button only when the amount is not zero, and opens the help, terms, progress,
 * application-list and salary pages. requestWalletInfo posts the finished request to the handler,
 * and the MSG_INFO_LOADED case of handleMessage renders it through showWalletInfo, which also
 * keeps the data in walletInfo for the progress-page click. On first use onCreate also starts a
 * prompt page, whose OK result runs initViews again and so fetches the data again. A missing login
 * opens the login page, and cancelling that login closes this one.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.pelvano.common.account.LoginActivity;
import com.iss.yimi.activity.service.MoneyZhouxinPromptActivity;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.check.CheckableGroup;
import com.iss.yimi.check.CheckableItem;
import com.iss.yimi.check.CheckedClickListener;
import com.iss.yimi.http.HttpRequest;
import com.iss.yimi.util.FinanceAppLauncher;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 周薪页面
 */
public class MoneyZhouxinActivity extends BaseActivity implements
        View.OnClickListener {

	/**
	 * initViews looks this up, showWalletInfo ties it into the apply button's check group, and its
	 * toggles are forwarded to that group's listener.
	 */
	private CheckBox checkBox;// 勾选框
	// 未登录请求
	private final int REQUEST_LOGIN = 20000;
	/** 钱包信息明细数据请求返回 */
	private final int MSG_INFO_LOADED = 10000;
	/** 申请周薪 */
	private final int MSG_APPLY_LOAN = 10001;
	/** 申请页面返回 */
	private final int REQUEST_APPLY = 10002;
	/** 进程明细返回 */
	private final int REQUEST_PROCESS = 10003;
	/** 申请明细列表返回 */
	private final int REQUEST_LIST = 10004;
	/**
	 * 首次进入周薪页面提示
	 */
	private final int REQUEST_PROMPT = 10005;

	/** 周薪信息 */
	private JSONObject walletInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_money_zhouxin_activity);
        PrefsHelper sharedPreferencesUtils=
                PrefsHelper.getInstance(this);
        // The flag defaults to true when it has never been stored, so the prompt keeps appearing
        // until something stores false; this class only reads the flag.
        boolean frist_use_zhouxin=sharedPreferencesUtils.getBoolean("frist_use_zhouxin", true);
		if (frist_use_zhouxin) {
			// 显示周薪提示弹框
			startOtherActivity(MoneyZhouxinPromptActivity.class, null,REQUEST_PROMPT);
		}
		// This runs whether or not the prompt was started, so the wallet data loads behind the
		// prompt.
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();

		// 判断登录状态
		if (!UserManager.getInstance().isLoggedIn(this)) {
			// Each resume while logged out opens the login page again; a cancelled login then
			// closes this page in onActivityResult.
			startOtherActivity(LoginActivity.class, null, REQUEST_LOGIN);
			return;
		}
	}

	private void initViews() {

		setTitle("周薪");
		setOperateTxt("说明", this);
		setBtnLeft(R.drawable.btn_back, this);
		// The apply button gets no listener here, because showWalletInfo sets one only once the
		// amount is known.
		checkBox = (CheckBox)findViewById(R.id.yimi_zhouxin_check);
		findViewById(R.id.money_apply_detail_con).setOnClickListener(this);
		findViewById(R.id.money_salary_con).setOnClickListener(this);
        findViewById(R.id.yimi_zhouxin_xieyi).setOnClickListener(this);
		// 请求我的周信页面数据
		requestWalletInfo();
	}

	/**
	 * 请求我的周信信息
	 */
	public void requestWalletInfo() {

		// The wallet request carries no parameters.
		Bundle bundle = new Bundle();
		final HttpRequest request = new HttpRequest();
		request.send(this, ApiUrls.getWalletInfoUrl(), bundle, new HttpRequest.RequestCallback() {
					@Override
					public void onComplete() {
						getHandler().sendMessage(
								getHandler().obtainMessage(MSG_INFO_LOADED,
										request));
					}
				});
	}

	@Override
	public void handleMessage(Message msg) {
		HttpRequest request;

		switch (msg.what) {
		case MSG_INFO_LOADED:
			request = (HttpRequest) msg.obj;
			// Only a result that passes checkResult is rendered; otherwise the views keep what
			// they showed before.
			if (request.checkResult(this)) {

				JSONObject data = request.getData();
				try {
					// Any exception while rendering is caught here, so views set before it stay as
					// they are and the page keeps running.
					showWalletInfo(data);
				} catch (Exception e) {
				}
			}
			break;
		case MSG_APPLY_LOAN:
			Bundle bundle = new Bundle();
			request = (HttpRequest) msg.obj;
			if (request.checkResult(this)) {
				JSONObject loan_id = request.getData();
				
				// loan_id defaults to an empty string. The apply page opens with REQUEST_APPLY,
				// whose OK result reloads the wallet info.
				String loanId = loan_id.optString("loan_id", "");
				bundle.putString("loan_id", loanId);
				startOtherActivity(MoneyZhouxinApplyActivity.class, bundle,
						REQUEST_APPLY);
			}
			break;
		}
	}

	/**
	 * Opens the apply page for the given loan id with REQUEST_APPLY, the same way as the
	 * MSG_APPLY_LOAN case.
	 */
	public void commit(String loanId) {

		Bundle bundle = new Bundle();
		bundle.putString("loan_id", loanId);
		startOtherActivity(MoneyZhouxinApplyActivity.class, bundle,
				REQUEST_APPLY);
	}

	/**
	 * 显示我的周信信息
	 * 
	 * @param object
	 *            数据
	 */
	private void showWalletInfo(JSONObject object) {

		// Kept for the money_oper_text click. That text gets a click listener only in the status-2
		// branch below, so the field is set before that click can happen.
		walletInfo = object;
		// Only the exact strings "0.00" and "0" count as a zero amount; a value such as "0.0"
		// takes the enabled branch. A missing amount reads as "0.00", and a missing fee as "0".
		String amount = object.optString("amount", "0.00");
        String fee = object.optString("fee", "0");
		int advance_status = object.optInt("advance_status");
		String description = object.optString("description", "");

		TextView number = (TextView) findViewById(R.id.wallet_number);
        TextView number_fee = (TextView)findViewById(R.id.wallet_number_fee);
		LinearLayout apply = (LinearLayout) findViewById(R.id.money_apply);
		if (amount.equals("0.00") || amount.equals("0")) {

			((TextView) findViewById(R.id.money_apply_tesxt))
					.setTextColor(Color.parseColor("#f5f5f5"));
			apply.setBackgroundResource(R.drawable.btn_bg_no_line_gray);
			// If a later load returns a nonzero amount, the enabled branch's setOnClickListener
			// makes the button clickable again.
			apply.setClickable(false);
		
		} else {
			apply.setOnClickListener(this);
			// 创建item集合
            ArrayList<CheckableItem> items=new ArrayList<CheckableItem>();
            // The group is built from an empty item list plus checkBox, and its check test is
            // CheckBox.isChecked; the resulting listener then replaces the plain click listener on
            // apply.
            final CheckedClickListener clickListener=new CheckedClickListener(apply,
                                                        this,
                                                        CheckableGroup.of(items, checkBox, new CheckableItem.CheckPredicate() {
                
                @Override
                public boolean test(View t) {
                    return ((CheckBox)t).isChecked();
                }
            }));
            
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every toggle of the box is passed on to the group's listener, with the box
                    // as the view.
                    clickListener.performClick(checkBox);
                }
            });
            apply.setOnClickListener(clickListener);
		}
		number.setText(amount);
		// Example: fee "5" shows as 申请费用：5元.
		number_fee.setText("申请费用："+fee+"元");
		
		// Status 1 shows the first status block. Status 2 shows the second block with the
		// description in green, and tapping it opens the progress page. Status 3 shows the second
		// block in grey with fallback text and no click. Any other status leaves both blocks as
		// they were.
		if (advance_status == 1) {
			findViewById(R.id.money_oper_status1).setVisibility(View.VISIBLE);
			findViewById(R.id.money_oper_status2).setVisibility(View.GONE);
		} else if (advance_status == 2) {
			findViewById(R.id.money_oper_status2).setVisibility(View.VISIBLE);
			findViewById(R.id.money_oper_status1).setVisibility(View.GONE);

			TextView text = (TextView) findViewById(R.id.money_oper_text);
			text.setText(description);
			text.setTextColor(getResources().getColor(R.color.v5_fanxian_green));
			text.setOnClickListener(this);
		} else if (advance_status == 3) {
			findViewById(R.id.money_oper_status2).setVisibility(View.VISIBLE);
			findViewById(R.id.money_oper_status1).setVisibility(View.GONE);

			TextView text = (TextView) findViewById(R.id.money_oper_text);
			text.setText(StringUtils.isEmpty(description) ? "你当前入职企业不支持申请周薪"
					: description);
			text.setTextColor(getResources().getColor(
					R.color.v6_money_status_tip_gray));
			// The listener is cleared so that a reload moving from status 2 to 3 stops opening the
			// progress page.
			text.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.include_title_btn_left:
			finish();
			break;

		// 说明
		case R.id.include_title_txt_right:
			Bundle helpBundle = new Bundle();
			helpBundle.putString("title", "周薪说明");
			helpBundle.putString("url", ApiUrls.getHelpUrl(6));
			startOtherActivity(WebViewActivity.class, helpBundle, false);

			break;
		case R.id.yimi_zhouxin_xieyi:
            Bundle bundle = new Bundle();
            StringBuilder accountXieYi = new StringBuilder("http://m.site.example/")
                    .append("pages/jsp/zxLicense.html");

            bundle.putString("title", "服务条款");
            bundle.putString("url", accountXieYi.toString());
            startOtherActivity(WebViewActivity.class, bundle, false);
		    
            break;
		// 申请周薪
		case R.id.money_apply:
			FinanceAppLauncher.openFinanceApp(this);
			
			break;
		// 申请详情
		case R.id.money_oper_text:
			Bundle processBundle = new Bundle();
			// loan_id comes from the last wallet data shown, and defaults to an empty string.
			processBundle.putString("loan_id", walletInfo.optString("loan_id", ""));
			startOtherActivity(MoneyZhouxinProcessActivity.class, processBundle,
					REQUEST_PROCESS);
			break;
		case R.id.money_apply_detail_con:
			// An OK result from the list page reloads the wallet info.
			startOtherActivity(MoneyZhouxinListActivity.class, null, REQUEST_LIST);
			break;
		case R.id.money_salary_con:
			Bundle salaryBundle = new Bundle();
			// Passing false instead of a request code means this page gets no result back from the
			// salary page.
			startOtherActivity(MoneySalaryListActivity.class, salaryBundle, false);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			// 未登录请求
			if (requestCode == REQUEST_LOGIN) {
				// A cancelled login closes the page, because the wallet cannot be shown without
				// one.
				this.finish();
			}
			return;
		}
		// An OK result from the login, apply, process or list pages reloads the wallet info so the
		// amount and status are current.
		switch (requestCode) {
		// 返回
		case REQUEST_LOGIN:
		case REQUEST_APPLY:
		case REQUEST_PROCESS:
		case REQUEST_LIST:
			requestWalletInfo();
			break;
		// 重新刷新
		case REQUEST_PROMPT:
			// After the first-use prompt, initViews sets up the views and listeners again and
			// fetches the wallet info once more.
			initViews();
			break;
		}
	}
}
