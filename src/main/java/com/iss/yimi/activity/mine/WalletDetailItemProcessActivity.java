/*
 * Shows the progress of one withdrawal. loadDetail takes detail_id from the "beanInfo" JSON and an
 * optional "type" from the intent, and requests the withdrawal detail from the server.
 * handleMessage receives the reply and passes it to showDetail, which reads only the first element
 * of detail_list. showDetail picks the WeChat layout or the bank card layout, shows or hides the
 * fee, arrival, remark and reason rows, and sets the progress image from pay_status. initViews
 * must run before any reply arrives, because showDetail writes to the fields it binds.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现进度
 */
public class WalletDetailItemProcessActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * This code is only compared in this activity's onActivityResult, so it does not need to match
	 * the other screens' 20000.
	 */
	private final int loginRequestCode = 2000;

	/**
	 * handleMessage acts only on this what value and expects a BaseOperate in obj.
	 */
	private final int loadMessageWhat = 2010;

	ImageView statusImage;

	TextView amountText;

	TextView moneyText;

	TextView feeText;

	TextView nameText;

	TextView numberText;

	TextView applyDateText;

	TextView reasonText;

	ViewGroup reasonContainer;

	TextView wechatNumberText;

	TextView arrivalDateText;

	TextView remarksText;

	private void showDetail(JSONObject response) {

		JSONArray array = response.optJSONArray("detail_list");

		// A missing or empty list returns early and leaves the layout untouched.
		if (array == null || array.length() == 0) {
			return;
		}

		JSONObject item = array.optJSONObject(0);

		if (null == item) {
			return;
		}

		amountText.setText(item.optString("amount"));

		// optInt gives 0 when "type" is missing, which selects the bank card branch.
		int type = item.optInt("type");

		// For WeChat transfers the fee row is always hidden, and the money row shows the plain
		// amount instead of amount_to_account.
		if (type == 13) {// 转微信的提现
			findViewById(R.id.flow_number_layout).setVisibility(View.GONE);

			findViewById(R.id.wallet_fee_container).setVisibility(View.GONE);

			findViewById(R.id.flow_number_wechat_layout).setVisibility(
					View.VISIBLE);

			nameText.setText(item.optString("name"));

			wechatNumberText.setText(item.optString("nick"));

			moneyText.setText(item.optString("amount") + "元");
		} else {
			findViewById(R.id.flow_number_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.flow_number_wechat_layout).setVisibility(
					View.GONE);

			nameText.setText(item.optString("bankcard_name"));
			numberText.setText(item.optString("bankcard_number"));

			moneyText.setText(item.optString("amount_to_account") + "元");
			feeText.setText(item.optString("fee") + "元");

			// optDouble returns NaN for a missing fee, and NaN == 0 is false, so the fee row stays
			// visible in that case.
			if (item.optDouble("fee") == 0) {
				findViewById(R.id.wallet_fee_container).setVisibility(
						View.GONE);
			} else {
				findViewById(R.id.wallet_fee_container).setVisibility(
						View.VISIBLE);
			}
		}

		// 类型14时显示问题说明
		if (type == 14) {
			findViewById(R.id.question_description).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.question_description).setVisibility(View.GONE);
		}

		// optString gives "" for a missing key, so a record without payment_time hides the arrival
		// row.
		if (!StringUtils.isEmpty(item.optString("payment_time"))) {
			findViewById(R.id.flow_arrivalDate_layout).setVisibility(
					View.VISIBLE);
			arrivalDateText.setText(item.optString("payment_time"));
		} else {
			findViewById(R.id.flow_arrivalDate_layout)
					.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(item.optString("remark"))) {
			findViewById(R.id.flow_remarks_layout).setVisibility(View.VISIBLE);
			remarksText.setText(item.optString("remark"));
		} else {
			findViewById(R.id.flow_remarks_layout).setVisibility(View.GONE);
		}

		applyDateText.setText(item.optString("create_time"));

		reasonText.setText(item.optString("reason"));

		// A missing pay_status reads as 0, which hides the reason row and leaves the image as the
		// layout set it.
		int pay_status = item.optInt("pay_status");

		if (pay_status == 3) {
			reasonContainer.setVisibility(View.VISIBLE);
		} else {
			reasonContainer.setVisibility(View.GONE);
		}

		// 按支付状态显示进度图片
		if (pay_status == 1 || pay_status == 4) {
			statusImage.setImageResource(R.drawable.process_1);
			statusImage.setVisibility(View.VISIBLE);
		} else if (pay_status == 2) {
			statusImage.setImageResource(R.drawable.process_2);
			statusImage.setVisibility(View.VISIBLE);
		} else if (pay_status == 3) {
			statusImage.setImageResource(R.drawable.process_3);
			statusImage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The request is sent only when beanInfo holds parseable JSON. type is added only when
	 * non-empty; WalletDetailActivity passes "11" or "13".
	 */
	private void loadDetail() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String beanInfo = bundle.getString("beanInfo");
			String type = bundle.getString("type");
			try {
				if (!StringUtils.isEmpty(beanInfo)) {
					JSONObject detail = new JSONObject(beanInfo);

					Bundle params = new Bundle();
					params.putString("id", detail.optString("detail_id"));
					if (!StringUtils.isEmpty(type)) {
						params.putString("type", type);
					}

					BaseOperate operate = new BaseOperate();
					operate.execute(this, ApiUrls.walletCashDetailUrl(), params,
							new WalletDetailItemSendCallback(this, operate));
				}
			} catch (JSONException e) {
				// 关于这里的提示信息,忽略
			}
		}
	}

	/**
	 * Binds every view that showDetail writes to, so it must run before loadDetail.
	 */
	private void initViews() {
		setLeftTitleButton(R.drawable.btn_back, this);
		setTitleText("提现进度");
		statusImage = (ImageView) findViewById(R.id.flow_image);
		amountText = (TextView) findViewById(R.id.flow_amount);
		moneyText = (TextView) findViewById(R.id.wallet_money);

		feeText = (TextView) findViewById(R.id.wallet_fee);
		nameText = (TextView) findViewById(R.id.flow_name);
		numberText = (TextView) findViewById(R.id.flow_number);
		applyDateText = (TextView) findViewById(R.id.flow_applyDate);
		reasonContainer = (ViewGroup) findViewById(R.id.flow_reason_container);
		reasonText = (TextView) findViewById(R.id.flow_reason);
		wechatNumberText = (TextView) findViewById(R.id.flow_number_wechat);

		arrivalDateText = (TextView) findViewById(R.id.flow_arrivalDate);
		remarksText = (TextView) findViewById(R.id.flow_remarks);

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
		setContentView(R.layout.mine_wallet_detail_item_process);
		initViews();
		loadDetail();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null, loginRequestCode);
		}

	}

	@Override
	protected void handleMessage(Message message) {

		if (message.what == loadMessageWhat) {
			BaseOperate operate = (BaseOperate) message.obj;
			// A rejected response returns before showDetail, so the screen keeps the layout
			// defaults.
			if (!operate.handleResult(this)) {
				return;
			}

			// Any exception from showDetail is printed, and the fields set before it stay as they
			// are.
			try {
				showDetail(operate.getJson());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
