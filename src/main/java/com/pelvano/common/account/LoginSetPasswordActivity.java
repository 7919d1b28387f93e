/*
 * Runs a screen where the user sets a password or skips the step. initViews builds a
 * ValidatingClickWatcher over a validation list holding the password field, and attaches it to the
 * finish button as both text watcher and click listener. It then calls update once to set the
 * starting state. onClick handles finish by checking the length and posting the password, and
 * handles jump_over by returning RESULT_OK.
 */
package com.pelvano.common.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.iss.yimi.R;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.validation.ValidatingClickWatcher;
import com.pelvano.common.validation.ValidationEntry;
import com.pelvano.common.validation.ValidationRules;
import com.pelvano.common.net.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginSetPasswordActivity extends BasicActivity implements View.OnClickListener
{

	private EditText passwordInput = null;

	private void initData()
	{
	}

	private void initViews()
	{
		setBarTitle( "" );
		// The left bar button uses SetPasswordDoneListener rather than a plain back action.
		setLeftButton( new ButtonConfig( R.mipmap.returnback, true, new SetPasswordDoneListener( this ) ) );

		passwordInput = ( EditText ) findViewById( R.id.login_password );


		findViewById( R.id.jump_over ).setOnClickListener( this );
		final View registButton = findViewById( R.id.finish );
		ArrayList<ValidationEntry> list = new ArrayList<ValidationEntry>();
		// addTextValidation adds the password field to the list, and the watcher receives the
		// button, this activity and that list.
		ValidatingClickWatcher registValidatingClickWatcher = new ValidatingClickWatcher( registButton, this, ValidationRules.addTextValidation( list, passwordInput ) );
		passwordInput.addTextChangedListener( registValidatingClickWatcher );
		registButton.setOnClickListener( registValidatingClickWatcher );
		registValidatingClickWatcher.update();
	}

	private void submitPassword()
	{
		String password = getTextOf( passwordInput );

		// The length must be 6 to 8 characters: a 5-character or a 9-character entry is rejected
		// with a dialog and nothing is sent.
		if (password.length() < 6 || password.length() > 8) {
			DialogHelper.showMessageDialog( this, "密码应为6-8位数字和字母的组合！" );
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put( "pwd", password );
		requestWithParams( ApiUrls.SET_PWD_URL,
						ApiHelper.wrapCallback( new SetPasswordResponse( this ) ),
						params );

	}

	@Override
	public View[] getProgressViews()
	{
		return new View[]{this.passwordInput};
	}

	@Override
	public void finish()
	{
		super.finish();
	}
	public void setupSkipAction() {
		// Puts a skip button on the right of the bar, whose listener is FinishOnClickListener.
		ButtonConfig buttonConfig = new ButtonConfig(R.string.login_set_password_jump, false,new FinishOnClickListener(this) );
		setRightButton(buttonConfig);
	}


	@Override
	public void onClick( View v )
	{
		switch ( v.getId())
		{
		case R.id.finish:
		{
			hideKeyboard();//隐藏键盘
			submitPassword();//确定修改密码接口
			break;
		}
		case R.id.jump_over:
		{
			// Skipping still reports RESULT_OK to the caller.
			setResult(RESULT_OK);
			finish();
			break;
		}
		default:break;
		}
	}


	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_login_set_password );

		
		initData();
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );
	}
}
