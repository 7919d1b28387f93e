/*
 * Result page shown after an application is submitted. The title back button and the hardware back
 * key both finish with RESULT_OK, so the calling screen receives an OK result either way. onResume
 * sends a logged-out user to login, and a cancelled login closes this page.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

//==============================
//--------返现申请提交结果---------
//==============================

public class FanxianApplySuccessActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Code for the login screen opened from onResume.
	 */
	private final int REQUEST_LOGIN = 20000;

	private void initView() {
		setTitleText(getString(R.string.mine_fanxian_success));
		setLeftTitleButton(R.drawable.btn_back, this);
	}

	/**
	 * -1 is RESULT_OK. Any other result for the login request closes the page, while an OK result
	 * leaves it open without further action.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 非正常返回时，如果是登录请求则关闭页面
		if (resultCode != -1) {
			if (requestCode == REQUEST_LOGIN)
				finish();
			return;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.include_title_btn_left:
			setResult(Activity.RESULT_OK);
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_fanxian_apply_success_activity);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is handled here so that it returns RESULT_OK instead of the default result;
		// returning true stops the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLoggedIn(FanxianApplySuccessActivity.this))
			openActivityForResult(com.pelvano.common.account.LoginActivity.class, null,
					REQUEST_LOGIN);
	}

}
