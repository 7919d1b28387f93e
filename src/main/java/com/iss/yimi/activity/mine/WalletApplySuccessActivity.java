/*
 * Confirmation page shown after a withdrawal request is accepted. Leaving it by the title back
 * button or by the hardware back key sets RESULT_OK, and the opening screen takes that as its
 * signal to close too. On resume it sends a logged-out user to login, and it closes if login is
 * cancelled.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

/**
 *提现申请页面成功回调页面
 */
public class WalletApplySuccessActivity extends BaseActivity implements View.OnClickListener
{
	private final int REQUEST_LOGIN = 20000;//登陆
	private void initView()
	{
		setTitleText(getString(R.string.mine_fanxian_success));
		setLeftTitleButton(R.drawable.btn_back, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		 if( resultCode != RESULT_OK )
		 {
			 switch( requestCode )
			 {
				case REQUEST_LOGIN:
					finish();
					break;
				default:break;
			 }
			 return;
				
		 }
	}
	
	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		switch (id)
		{
			case R.id.include_title_btn_left:
				// This works the same as the back key: the OK result lets WalletApplyActivity or
				// WalletCashActivity close in turn.
				setResult(RESULT_OK);
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_wallet_apply_success_activity);
		initView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed here so that RESULT_OK replaces the cancelled result a plain
		// back press would give.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(RESULT_OK);
			finish();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
    public void onResume()
    {
        super.onResume();
        if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class,null,REQUEST_LOGIN);
		}
    }
}
