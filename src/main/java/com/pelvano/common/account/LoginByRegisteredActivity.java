/*
 * Runs the registration screen, taking phone, SMS code and password, with an agreement checkbox,
 * agreement links and a button that opens a WeChat mini program. initViews attaches listeners to
 * the three inputs and the checkbox. updateRegisterButton enables the submit button (id login)
 * only when all three fields are filled and the box is ticked. Clicks are dispatched by id in
 * onClick. The send-code, register and device-ID requests go through requestWithParams, each with
 * a handler object given this activity, and codeTimer is cancelled in onDestroy.
 */
package com.pelvano.common.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.iss.yimi.R;
import com.iss.yimi.util.UserManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.WebViewActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;
import com.pelvano.common.util.WechatUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class LoginByRegisteredActivity extends BasicActivity implements View.OnClickListener
{
	static final int REQUEST_CODE_REGISTERED = 1000;

	Context context;

	TextView verificationCodeGet;//点击获取 布局

	TextView sendWaiting;

	EditText usernameInput = null;

	public ImageView clearUsername;

	private LinearLayout checkboxLayout;
	private CheckBox checkbox;

	private EditText verificationCodeInput = null;

	private EditText passwordInput = null;

	/**
	 * Sent as the token parameter of the register request.
	 */
	String token;

	int countdown = 60;
	Timer codeTimer;

	private void initData()
	{
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	/**
	 * Public hook that re-evaluates the submit button.
	 */
	public void refreshRegisterState()
	{
		updateRegisterButton();
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
	}

	@Override
	public void onClick( View v )
	{
		// The view is disabled while the handler runs. The mini-program case re-enables it before
		// its early return, and every other case reaches the re-enable at the end.
		v.setEnabled( false );
		switch ( v.getId() )
		{

		case R.id.clear_username:
		{
			usernameInput.setText("");//清空用户名
			usernameInput.requestFocus();
			break;
		}
		case R.id.privacy_protocol:
		{
			Bundle extras=new Bundle();
			extras.putString(WebViewActivity.EXTRA_TITLE,"隐私政策");
			extras.putString(WebViewActivity.EXTRA_URL, ApiUrls.PRIVACY_URL);
			openActivityAndFinish(WebViewActivity.class,extras,false);
			break;
		}
		case R.id.regist_protocol:
		{
			Bundle extras=new Bundle();
			extras.putString(WebViewActivity.EXTRA_TITLE,"用户协议");
			extras.putString(WebViewActivity.EXTRA_URL,ApiUrls.LICENSE_URL);
			openActivityAndFinish(WebViewActivity.class,extras,false);
			break;
		}
		case R.id.checkbox_layout:
		{
			checkbox.setChecked(!checkbox.isChecked());
			break;
		}
		case R.id.registered_by_qiye:
		{
			// Without WeChat installed, a dialog is shown and nothing is launched.
			boolean wechatInstalled = WechatUtils.isWechatInstalled(this);
			if (!wechatInstalled){
				DialogHelper.showOkDialog(this,
						null,
						"未安装微信，跳转小程序失败！",
						"知道了",
						null);
				v.setEnabled( true );
				return;
			}
			String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId

			// The API is created with this app id, and the request targets the mini program named
			// by userName, in its release build.
			IWXAPI api = WXAPIFactory.createWXAPI(this, appId);

			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
			api.sendReq(req);
			break;
		}
		case R.id.login :
		{
			hideKeyboard();//隐藏键盘

			// Registration is submitted only with the agreement ticked; otherwise a dialog
			// explains why.
			if(checkbox.isChecked()){
				submitRegister();
			}else{
				DialogHelper.showOkDialog(context,
						null,
						"勾选同意下方协议及政策，才能注册哦~",
						"知道了",
						null);
			}
			break;
		}
		case R.id.verification_code_get:
		{
			//获取验证码前先检查输入的手机号是否有问题
			final String mobile = getTextOf( usernameInput );
			// Same phone check as on the login screen; the break leaves the switch, so the button
			// is re-enabled.
			if (!StringUtils.isPhoneNumber(mobile)) {
				ToastUtil.show(context, "手机号码格式不对");
				break;
			}
			sendVerificationCode( mobile );
			break;
		}
		default:
			break;
		}
		v.setEnabled(true);
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_login_by_registered );
		context = this;
		
		initData();
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清空定时器
		if (codeTimer!=null){
			codeTimer.cancel();
			codeTimer=null;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	final void requestUserInfo()
	{
		UserManager.requestUserInfo( context );
	}
	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );
	}

	private void initViews() {
		setBarTitle("");
		showReturnButton();

		findViewById(R.id.barContainer).setBackgroundResource(R.color.transparent);
		usernameInput = (EditText) findViewById(R.id.login_username);
		verificationCodeInput = (EditText) findViewById(R.id.login_verification_code);
		verificationCodeGet = (TextView) findViewById(R.id.verification_code_get);

		sendWaiting = (TextView) findViewById(R.id.send_watting);

		passwordInput = (EditText) findViewById(R.id.login_password);
		clearUsername = (ImageView) findViewById(R.id.clear_username);
		checkboxLayout = (LinearLayout) findViewById(R.id.checkbox_layout);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		clearUsername.setVisibility(View.INVISIBLE);
		clearUsername.setOnClickListener(this);
		checkboxLayout.setOnClickListener(this);
		findViewById(R.id.regist_protocol).setOnClickListener(this);
		findViewById(R.id.privacy_protocol).setOnClickListener(this);
		findViewById(R.id.registered_by_qiye).setOnClickListener(this);

		// Runs updateRegisterButton once, which also installs the submit button's click listener;
		// no other listener is set on that button in this method.
		refreshRegisterState();
		// The get-code button starts gray and disabled.
		verificationCodeGet.setTextColor(getResources().getColor(R.color.app_gray9));
		verificationCodeGet.setEnabled(false);

		usernameInput.setOnFocusChangeListener( new RegisteredFocusListener( this ) );
		usernameInput.addTextChangedListener(new RegisteredTextWatcher( this ) );

		passwordInput.addTextChangedListener(new RegisteredPasswordTextWatcher( this ) );

		verificationCodeInput.addTextChangedListener( new RegisteredCodeTextWatcher( this ) );

		checkbox.setOnCheckedChangeListener( new RegisteredCheckListener( this ) );

		verificationCodeGet.setOnClickListener( this );
	}

	/**
	 * 获取验证码
	 * @param mobile
	 */
	private void sendVerificationCode( String mobile )
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put(LoginActivity.EXTRA_MOBILE, mobile);
		// Type "0" marks a registration code, against "1" on the login screen.
		params.put(LoginActivity.EXTRA_TYPE, "0");//注册
		// SendCodeCallback receives the mobile number as well as this activity.
		requestWithParams(ApiUrls.SEND_CODE_URL, ApiHelper.wrapCallback(new SendCodeCallback(this, mobile)), params);
	}

	//注册
	private void submitRegister()
	{
		String mobile = getTextOf( usernameInput );
		String verificationCode = getTextOf( verificationCodeInput );
		String password = getTextOf( passwordInput );

		// Checks run phone first, then password length, and the first failure shows a dialog and
		// returns. Example: a 7-character password fails, 8 and 16 pass, and 17 fails. The code is
		// not checked here; the submit button stays disabled until it is filled.
		if (!StringUtils.isPhoneNumber(mobile)) {
			DialogHelper.showMessageDialogWithAction(context, "请输入正确的手机号", DialogHelper.getDismissListener());
			return;
		}

		if (password.length() < 8 || password.length() > 16) {
			DialogHelper.showMessageDialogWithAction(context, "密码格式不对，密码应为8-16位数字和字母的组合！", DialogHelper.getDismissListener());
			return;
		}

		// The token field goes out as the token parameter alongside account, pwd and ve_code.
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", mobile);
		params.put("pwd", password);
		params.put("token", token);
		params.put("ve_code", verificationCode);

		//注册接口请求
		requestWithParams(ApiUrls.REGISTER_URL, ApiHelper.wrapCallback(new RegisterResponseHandler(this)), params);

	}


	final void updateRegisterButton()
	{

		boolean phoneFilled = isFieldFilled( this.usernameInput );//手机号
		boolean passwordFilled = isFieldFilled( this.passwordInput );
		boolean codeFilled = isFieldFilled( this.verificationCodeInput );

		int result=0;
		if(checkbox!=null&&checkbox.isChecked()){
			result=1;
		}

		View viewById = findViewById(R.id.login);
		viewById.setOnClickListener(this);

		// There is no mode here: all three fields and the ticked box are required together.
		if ( phoneFilled && result==1&& passwordFilled&& codeFilled )
		{
			viewById.setEnabled( true );
		}
		else
		{
			viewById.setEnabled( false );
		}

	}

	final void uploadRegistrationId()
	{
		String registrationId = JPushInterface.getRegistrationID( context );

		try
		{
			// Skipped when JPush has no registration ID; exceptions are printed and swallowed.
			if ( !StringUtils.isEmptyOrNull( registrationId ) )
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("sn", registrationId);
				requestWithParams( ApiUrls.UPDATE_DEVICE_SN_URL,
						ApiHelper.wrapCallback(new RegisterCallback(this)),
						params );
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public View[] getProgressViews()
	{
		return new View[]{this.usernameInput, this.verificationCodeInput, this.passwordInput};
	}

	private boolean isFieldFilled(EditText field )
	{
		return field != null && !StringUtils.isEmptyOrNull( field.getText().toString() );
	}

}
