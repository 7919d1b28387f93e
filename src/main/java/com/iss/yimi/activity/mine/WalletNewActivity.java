/*
 * Shows the wallet balance and links to withdrawal, details, progress and the old wallet.
 * requestBalance sends the wallet query through BaseOperate, and handleMessage binds the reply
 * (message 10000) to the balance text and the apply button. bindBalance is the only place that
 * attaches the apply button's click listener, so the button does nothing until a non-zero balance
 * arrives. Screens that return a result trigger a new balance query, and a cancelled login closes
 * the screen.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

import org.json.JSONObject;

public class WalletNewActivity extends BaseActivity implements View.OnClickListener {
	private final int loginRequestCode = 20000;

	private final int loadMessageCode = 10000;

	/**
	 * These three codes are used as request codes for started screens, not as handler messages.
	 */
	private final int cashProgressCode = 10001;
	private final int cashSubmitCode = 10002;
	private final int oldWalletCode = 10003;
	
	private final int applyRequestCode = 2000;
	private final int setupProfileCode = 2001;
	
	private void requestBalance() {
		BaseOperate o = new BaseOperate();
		o.execute(this, ApiUrls.myWalletUrl(), new Bundle(),
				new WalletNewSendCallback(this, o));
	}

	private void initView() {
		setTitleText(getString(R.string.mine_wallet));
		setLeftTitleButton(R.drawable.btn_back, this);
		setRightText("明细", this);

		balanceView = (TextView) findViewById(R.id.wallet_number);
		applyButton = (TextView)findViewById(R.id.wallet_apply);
		requestBalance();
		
		findViewById(R.id.item_view_wallet_progress).setOnClickListener(this);
		findViewById(R.id.look_old).setOnClickListener(this);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == loadMessageCode) {
			BaseOperate result = (BaseOperate) msg.obj;
			// A rejected reply keeps the previously shown balance. Exceptions thrown while binding
			// are swallowed.
			if (!result.handleResult(this)) {
				return;
			}
			JSONObject json = result.getJson();
			try {
				bindBalance(json);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			if (requestCode == loginRequestCode) {
				finish();
			}
			return;
		}
		switch (requestCode) {
		
		case RESULT_OK:
			requestBalance();
			break;
		// A successful apply result opens WalletApplyActivity. Its return is then handled under
		// cashProgressCode, which reloads the balance.
		case applyRequestCode:
			Bundle bundle = new Bundle();
			openActivityForResult(WalletApplyActivity.class, bundle,cashProgressCode);
			break;
		case cashProgressCode:
		case cashSubmitCode:
		case oldWalletCode:
			requestBalance();
			break;
		// After the profile step the user is reloaded. Only if a real name is now present does the
		// withdrawal screen open; otherwise nothing happens.
		case setupProfileCode:
			UserProfile user = UserManager.getInstance().loadUser(this);
			UserManager.getInstance().needsUserInfo(this, false);
			if(user == null || StringUtils.isEmpty(user.getUserName())){
				return;
			}
			openActivityForResult(WalletCashActivity.class, null,cashProgressCode);
			break;
		default:
			break;
		}
	}

	private TextView applyButton;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			this.finish();
			break;
		case R.id.include_title_txt_right:
			// 转明细
			openActivityWithBundleAndFinish(WalletDetailActivity.class,
					new Bundle(), false);
			break;
		case R.id.item_view_wallet_progress:
			openActivityWithBundleAndFinish(WalletDetailListActivity.class,
					new Bundle(), false);
			break;
		case R.id.look_old:
			openActivityForResult(WalletActivity.class,null,oldWalletCode);
			break;
		case R.id.wallet_apply:
			double amount = 0D;
			try{
				// Balance text that cannot be parsed leaves amount at 0, which then fails the 0.3
				// threshold.
				amount = Double.parseDouble(balanceView.getText().toString());
			}catch(Exception e){
				e.printStackTrace();
			}
			//判断余额是否小于0.3，小于0.3不能提现，大于0.3可以申请提现
			if(amount<0.3){
				DialogUtils.showToast(WalletNewActivity.this, "0.3元以上才能提现哦~");
			} else {
				// Balances of 0.3 or more, for example "0.30" or "5.00", reach the real-name
				// check.
				UserProfile user = UserManager.getInstance().loadUser(this);
				//判断用户是否有真实姓名，没有姓名不能申请提现
				if(user == null || StringUtils.isEmpty(user.getUserName())){
					DialogUtils.showUpdateDialog(WalletNewActivity.this, null, "完善真实姓名才能申请提现哦~", "去设置", "取消",
							new WalletNewSetNameListener(this), null);
					return;
				}
				
				// The result comes back under cashSubmitCode, which reloads the balance.
				openActivityForResult(WalletCashActivity.class, null,cashSubmitCode);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_wallet_new_activity);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null, loginRequestCode);
		}
	}

	private TextView balanceView;

	private void bindBalance(JSONObject json) {
		// A missing amount defaults to "0.00". Only the exact strings "0" and "0.00" are treated
		// as zero and disable the button.
		String amount = json.optString("amount","0.00");
		//余额为0时提现按钮不可点击
		if(amount.equals("0")||amount.equals("0.00")){
			applyButton.setTextColor(Color.parseColor("#f5f5f5"));
			applyButton.setBackgroundResource(R.drawable.btn_bg_no_line_gray);
			applyButton.setClickable(false);
		} else{
			applyButton.setOnClickListener(this);
		}
		balanceView.setText(amount);
		// A missing cashback_tip clears the tip text instead of keeping old text.
		String cashback = json.optString("cashback_tip", "");
		TextView wallet_new = (TextView)findViewById(R.id.mine_fanxian_new);
		wallet_new.setText(cashback);
	}


}
