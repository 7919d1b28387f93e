/*
 * Shows the progress of one flow, identified by the flow_id extra. onCreate binds the views and
 * calls loadFlowDetail, which passes flow_id and ApiUrls.cashbackFlowUrl to BaseOperate.execute
 * with a FanxianCheckCallback. On message REQUEST_DETAIL, handleMessage gives the response JSON to
 * bindFlowData, which fills the text fields and picks the status image and visible sections. The
 * reapply button opens FanxianApplyActivity, and an OK result from it closes this screen with
 * RESULT_OK, which makes FanxianActivity reload its list.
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

import org.json.JSONObject;

//==============================
//--------查看返现流程---------
//==============================

public class FanxianCheckActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Login is opened from onResume and apply from the reapply button; REQUEST_DETAIL is the
	 * message code handled in handleMessage.
	 */
	private final int REQUEST_LOGIN = 2000;
	private final int REQUEST_APPLY = 2001;
	private final int REQUEST_DETAIL = 2002;

	/**
	 * Read from the intent on every load and forwarded unchanged when reapplying.
	 */
	String flowId;
	ImageView flowImage;
	TextView jobNameView;
	TextView companyNameView;
	TextView cashbackReasonView;
	TextView applyDateView;
	ViewGroup reasonContainer;
	TextView reasonView;
	TextView reapplyButton;

	/**
	 * The company name gets dispatch_nick appended in parentheses when that is non-empty, e.g.
	 * company "A" and dispatch "B" show "A(B)".
	 */
	private void bindFlowData(JSONObject json) {

		jobNameView.setText(json.optString("job_name"));
		
		String companyName = json.optString("company_name");
		String dispatch = json.optString("dispatch_nick");
		if(!StringUtils.isEmpty(dispatch)){
			companyName += "(" + json.optString("dispatch_nick") + ")";
		}
		
		companyNameView.setText(companyName);
		cashbackReasonView.setText(json.optString("cashback_reason"));
			
		applyDateView.setText(json.optString("apply_time"));
		
		reasonView.setText(json.optString("reason"));
		
		// 流程状态
		if(json.optInt("status") == 3 || json.optInt("status") == 6){
			reapplyButton.setVisibility(View.VISIBLE);
			reasonContainer.setVisibility(View.VISIBLE);
		} else if(json.optInt("status") == 5){
			findViewById(R.id.flow_tip_container).setVisibility(View.VISIBLE);
		}
		
		// 流程进度(图片)
		switch (json.optInt("status")) {
		case 3:
			flowImage.setImageResource(R.drawable.fanxian_flow_510_3);
			break;
		case 4:
			flowImage.setImageResource(R.drawable.fanxian_flow_510_4);
			break;
		case 5:
			flowImage.setImageResource(R.drawable.fanxian_flow_510_5);
			break;
		default:
			return;
		}
		
		flowImage.setVisibility(View.VISIBLE);
		
		
	}
	
	private void loadFlowDetail(){
		
		// Requires the launching intent to carry extras; flow_id comes from them each time the
		// detail loads.
		flowId = getIntent().getExtras().getString("flow_id");
		
		Bundle params = new Bundle();
		params.putString("flow_id", flowId);
		
		BaseOperate flowOperate = new BaseOperate();

		flowOperate.execute(FanxianCheckActivity.this,
				ApiUrls.cashbackFlowUrl(), params,
				new FanxianCheckCallback(this, flowOperate));
		
	}

	private void initViews() {
		// ---** 初始化顶部标题栏 **---
		setLeftTitleButton(R.drawable.btn_back, this);
		setTitleText(getString(R.string.mine_fanxian_flow));

		// ---** 初始化 view **---
		// image
		flowImage = (ImageView)findViewById(R.id.flow_image);
		// basic info
		jobNameView = (TextView)findViewById(R.id.job_name);
		companyNameView = (TextView)findViewById(R.id.company_name);
		cashbackReasonView = (TextView)findViewById(R.id.cashback_reason);
		applyDateView = (TextView)findViewById(R.id.flow_applyDate);
		// fail info
		reasonContainer = (ViewGroup)findViewById(R.id.flow_reason_container);
		reasonView = (TextView)findViewById(R.id.flow_reason);
		// opt btn
		reapplyButton = (TextView)findViewById(R.id.fanxian_reapply);
		reapplyButton.setOnClickListener(this);
		
	}

	// 打开页面返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 非正常返回时，如果是登录请求则关闭页面
		if (resultCode != RESULT_OK) {
			if (requestCode == REQUEST_LOGIN)
				finish();
			return;
		}
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case REQUEST_LOGIN:
				// An OK login result reloads the detail so the data matches the signed-in account.
				loadFlowDetail();
				break;

			case REQUEST_APPLY:
				// Passes the OK result up to the screen that opened this one, and FanxianActivity
				// then reloads from page 1.
				setResult(RESULT_OK);
				finish();
				break;
				
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 重新申请
		case R.id.fanxian_reapply: {
			Bundle bundle = new Bundle();
			bundle.putString("flow_id", flowId);
			// The reapply screen receives the reason text currently shown, not a fresh copy from
			// the server.
			bundle.putString("reason", "" + reasonView.getText());
			openActivityForResult(FanxianApplyActivity.class, bundle,REQUEST_APPLY);
			break;
		}
		case R.id.include_title_btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_fanxian_check);

		initViews();
		loadFlowDetail();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLoggedIn(FanxianCheckActivity.this))
			openActivityForResult(com.pelvano.common.account.LoginActivity.class, null,
					REQUEST_LOGIN);
	}
	
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		
		case REQUEST_DETAIL: {// 打开流程详情
			BaseOperate flowOperate = (BaseOperate) msg.obj;
			// handleResult decides whether the response succeeded; on false nothing is bound.
			if (!flowOperate.handleResult(FanxianCheckActivity.this))
				return;
			// Exceptions while binding are printed and swallowed, so fields already set stay on
			// screen.
			try {
				bindFlowData(flowOperate.getJson());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		
		}
	}

}
