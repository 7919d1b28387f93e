/*
 * Shows one wallet record passed in as JSON under "beanInfo". The amount is shown without sign
 * characters and the name without "还款". If the user is not logged in, the login screen opens, and
 * the activity finishes unless login returns OK.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包明细，名称中去掉“还款”字样后展示
 */
public class WalletDetailItem12Activity extends BaseActivity implements
		View.OnClickListener {

	private final int loginRequestCode = 20000;

	/**
	 * The same unsigned amount goes into both the wallet_number title and the amount row, with "元"
	 * added to the amount row.
	 */
	private void showDetail(JSONObject item) {

		String amount_str = item.optString("amount", "0.00");
		// The pattern [+-]* strips every plus and minus sign anywhere in the text. For example,
		// "-15.00" becomes "15.00", and a missing amount shows "0.00".
		amount_str = amount_str.replaceAll("[+-]*", "");
		TextView title = (TextView) findViewById(R.id.wallet_number);
		title.setText(amount_str);

		((TextView) findViewById(R.id.mine_yujie_type)).setText(item
				.optString("name", "").replace("还款", ""));
		((TextView) findViewById(R.id.mine_yujie_amount))
				.setText(amount_str + "元");
		title.setText(amount_str);
		((TextView) findViewById(R.id.mine_yujie_time)).setText(item
				.optString("create_time", ""));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != RESULT_OK && requestCode == loginRequestCode) {
			finish();
		}

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.include_title_btn_left) {

			finish();

		}

	}

	/** 加载视图布局 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_wallet_detail_item12_activity);

		setTitleText("钱包明细");
		setLeftTitleButton(R.drawable.btn_back, this);

		// A missing, empty or malformed beanInfo leaves the layout's default text on screen.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String beanInfo = bundle.getString("beanInfo");
			try {

				if (!StringUtils.isEmpty(beanInfo)) {
					showDetail(new JSONObject(beanInfo));
				}
			} catch (JSONException e) {
				// 关于这里的提示信息,忽略
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null, loginRequestCode);
		}
	}

}
