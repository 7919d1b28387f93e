/*
 * Runs the sign-in screen: phone plus password, phone plus SMS code, or WeChat authorization, with
 * links to registration and to the agreement pages. onCreate wires every view in initViews.
 * updateLoginButton enables the login button only when the current loginMode's fields are filled
 * and the agreement box is ticked, and the two state hooks both lead to it. Every click goes
 * through onClick, which dispatches on the view id. The send-code, login and device-ID requests go
 * out through requestWithParams, each answered by its own handler object built with this activity.
 * codeTimer is cancelled when the mode changes, when registration opens and in onDestroy.
 */
package com.pelvano.common.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.iss.yimi.R;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.util.UserManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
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

/**
 * 登录类
 */
public class LoginActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult reacts only to
	 * REQUEST_CODE_ACCOUNT and REQUEST_CODE_REGISTER, and registration is opened with the latter.
	 */
	static final int REQUEST_CODE_DEFAULT = 1000;
	private static final int REQUEST_CODE_ACCOUNT = 1001;
	private static final int REQUEST_CODE_REGISTER = 1002;

	public final static String EXTRA_PROMPT = "prompt";
	/**
	 * EXTRA_MOBILE and EXTRA_TYPE double as request parameter names in the send-code calls here
	 * and in LoginByRegisteredActivity, so renaming them changes what the server receives.
	 */
	public final static String EXTRA_MOBILE = "mobile";
	public final static String EXTRA_TYPE = "type";
	public final static String EXTRA_FLAG_RETURN="flag_return";
	public final static String EXTRA_IS_CLOSE="is_close";
	public final static String EXTRA_IS_REGISTER = "is_register";

	TextView verificationCodeGet;//点击获取 布局
	TextView sendWaiting;//60s

	Context context;

	EditText usernameInput = null;
	private LinearLayout passwordLayout = null;
	private EditText passwordInput = null;

	public ImageView clearUsername;
	public ImageView clearPassword;

	private LinearLayout checkboxLayout;
	private CheckBox checkbox;

	private LinearLayout verificationCodeLayoutHolder = null;
	private EditText verificationCodeField = null;

	private TextView loginByCode;
	private TextView title;
	/**
	 * loginMode holds one of these two strings; every check compares against
	 * MODE_VERIFICATION_CODE, so any other value behaves as password mode.
	 */
	public static final String MODE_PASSWORD = "loginWithPwd";
	public static final String MODE_VERIFICATION_CODE = "loginWithCode";
	public ImageView showPassword;

	public boolean passwordVisible = false;

	/**
	 * Sent as the token parameter of the code login request; it is null until something assigns
	 * it.
	 */
	String token;

	/**
	 * Starts at 60, matching the 60s wait label; wherever the get-code button is restored,
	 * codeTimer is cancelled and nulled first, then sendWaiting is hidden.
	 */
	int countdown = 60;
	Timer codeTimer;

	public String loginMode = MODE_PASSWORD;

	private void initData()
	{
	}
	/**
	 * Public hooks that re-evaluate the login button; toggleLoginMode calls the one matching the
	 * mode it switches to.
	 */
	public void updatePasswordModeState()
	{
		updateLoginButton();
	}

	public void updateCodeModeState()
	{
		updateLoginButton();
	}
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// Only successful results count. If the result carries a mobile extra, the number is
		// prefilled so the user can sign in here. If it does not, or data is null, the child flow
		// is taken as complete: this screen reports RESULT_OK and closes.
		if (resultCode == RESULT_OK)
		{
			if ( requestCode == REQUEST_CODE_ACCOUNT || requestCode == REQUEST_CODE_REGISTER )
			{
				if (data != null&&data.hasExtra(EXTRA_MOBILE)) {
					String mobile= data.getStringExtra(EXTRA_MOBILE);

					usernameInput.setText(mobile);
				}else {
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}

	@Override
	public void onClick( View v )
	{
		// The clicked view stays disabled only while this handler runs. Every case leaves through
		// break, so the re-enable at the end always runs, even after the invalid-phone toast.
		v.setEnabled( false );
		switch ( v.getId() )
		{
		case R.id.clear_username :
		{
			usernameInput.setText( "" );//清空用户名
			usernameInput.requestFocus();
			break;
		}
		case R.id.registered :
		{


			//点击注册时要 清除点击获取验证码  按钮 状态
			if (codeTimer!=null){
				codeTimer.cancel();
				codeTimer=null;
			}
			sendWaiting.setVisibility(View.GONE);
			verificationCodeGet.setVisibility(View.VISIBLE);

			// The result comes back in onActivityResult under REQUEST_CODE_REGISTER.
			openActivityForResult( LoginByRegisteredActivity.class, null, REQUEST_CODE_REGISTER );
			break;
		}
		case R.id.login_by_wechat :
		{
			//微信登录
			if(checkbox.isChecked()){
				loginWithWechat();
			}else{
				DialogHelper.showOkDialog(context,
						null,
						"勾选同意下方协议及政策，才能登录哦~",
						"知道了",
						null);
			}

			break;
		}
		case R.id.login_by_code :
		{
			//先清空验证码倒计时（验证模式切换时要清除之前的倒计时，点击获取要复原）
			if (codeTimer!=null){
				codeTimer.cancel();
				codeTimer=null;
			}
			sendWaiting.setVisibility(View.GONE);
			verificationCodeGet.setVisibility(View.VISIBLE);
			// The timer reset above runs before the switch in both directions, so a countdown
			// never outlives a mode change.
			toggleLoginMode();
			break;
		}
		case R.id.login :
		{
			hideKeyboard();//隐藏键盘

			//登录操作的同时加入隐私政策的判断
			if(checkbox.isChecked()){
				submitLogin();//登录
			}else{
				DialogHelper.showOkDialog(context,
						null,
						"勾选同意下方协议及政策，才能登录哦~",
						"知道了",
						null);
			}
			break;
		}
		case R.id.clear_password :
		{
			passwordInput.setText( "" );
			passwordInput.requestFocus();
			break;
		}
		case R.id.show_password :
			// The flag is flipped first, so it describes the new state: false hides the text with
			// the password variation, true shows it with the visible-password variation.
			passwordVisible = !passwordVisible;
			if ( !passwordVisible )
			{

				showPassword.setImageResource( R.mipmap.password_gone );
				passwordInput.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
				//使光标位于文字末尾
				passwordInput.setSelection( passwordInput.getText().length() );
			}
			else
			{
				showPassword.setImageResource( R.mipmap.password_visiable );
				passwordInput.setInputType( InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );

				//使光标位于文字末尾
				passwordInput.setSelection( passwordInput.getText().length() );

			}
			break;
		case R.id.verification_code_get:
		{
			//获取验证码前先检查输入的手机号是否有问题
			final String mobile = getTextOf( usernameInput );
			// The phone format is checked before any request; on failure the break leaves the
			// switch and the button is still re-enabled below.
			if (!StringUtils.isPhoneNumber(mobile)) {
				ToastUtil.show(context, "手机号码格式不对");
				break;
			}
			sendVerificationCode( mobile );
			break;
		}
		case R.id.regist_protocol:
		{

			Bundle extras=new Bundle();
			extras.putString(WebViewActivity.EXTRA_TITLE,"用户协议");
			extras.putString(WebViewActivity.EXTRA_URL,ApiUrls.LICENSE_URL);
			// Both agreement links pass a title and an address as extras and open the page through
			// openActivityAndFinish with false as its third argument.
			openActivityAndFinish(WebViewActivity.class,extras,false);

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
		case R.id.checkbox_layout:
		{
			// Tapping anywhere in the row flips the box, which also fires the LoginCheckListener
			// set in initViews.
			checkbox.setChecked(!checkbox.isChecked());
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
		setContentView( R.layout.activity_login );
		// context must be set before initViews, because click handling, toasts and dialogs use it.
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
		title = (TextView) findViewById(R.id.login_title);
		usernameInput = (EditText) findViewById(R.id.login_username);


		clearUsername = (ImageView) findViewById(R.id.clear_username);

		passwordLayout = (LinearLayout) findViewById(R.id.login_password_layout);
		passwordInput = (EditText) findViewById(R.id.login_password);
		showPassword = (ImageView) findViewById(R.id.show_password);
		clearPassword = (ImageView) findViewById(R.id.clear_password);

		verificationCodeLayoutHolder = (LinearLayout) findViewById(R.id.verification_code_layout);
		verificationCodeField = (EditText) findViewById(R.id.login_verification_code);
		verificationCodeGet = (TextView) findViewById(R.id.verification_code_get);

		sendWaiting = (TextView) findViewById(R.id.send_watting);


		loginByCode = (TextView) findViewById(R.id.login_by_code);
		checkboxLayout = (LinearLayout) findViewById(R.id.checkbox_layout);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		// The clear-username icon starts invisible and the clear-password icon gone; the focus and
		// text listeners attached further down each receive this activity.
		clearUsername.setVisibility(View.INVISIBLE);
		clearUsername.setOnClickListener(this);

		clearPassword.setVisibility(View.GONE);

		showPassword.setOnClickListener(this);
		clearPassword.setOnClickListener(this);
		verificationCodeGet.setOnClickListener(this);
		checkboxLayout.setOnClickListener(this);
		findViewById(R.id.regist_protocol).setOnClickListener(this);
		findViewById(R.id.privacy_protocol).setOnClickListener(this);
		loginByCode.setOnClickListener(this);
		findViewById(R.id.registered).setOnClickListener(this);
		findViewById(R.id.login_by_wechat).setOnClickListener(this);

		// Starts in password mode with the text hidden. updatePasswordModeState also installs the
		// login button's click listener through updateLoginButton, and the login view gets no
		// listener anywhere else in this method.
		passwordVisible = false;
		showPassword.setImageResource(R.mipmap.password_gone);
		passwordInput.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
		updatePasswordModeState();
		// The get-code button starts gray and disabled; nothing in this method enables it.
		verificationCodeGet.setTextColor(getResources().getColor(R.color.app_gray9));
		verificationCodeGet.setEnabled(false);

		usernameInput.setOnFocusChangeListener( new LoginFocusListener( this ) );
		usernameInput.addTextChangedListener(new LoginTextWatcher( this ) );

		passwordInput.addTextChangedListener(new PasswordTextWatcher( this ) );

		verificationCodeField.addTextChangedListener( new VerificationCodeTextWatcher( this ) );
		checkbox.setOnCheckedChangeListener( new LoginCheckListener( this ) );
	}

	/**
	 * 获取验证码
	 * @param mobile
	 */
	private void sendVerificationCode( String mobile )
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put(EXTRA_MOBILE, mobile);
		// Type "1" here, against "0" in the registration screen's send-code request.
		params.put(EXTRA_TYPE, "1");

		requestWithParams(ApiUrls.SEND_CODE_URL, ApiHelper.wrapCallback(new LoginSendCodeHandler(this)), params);

	}

	//登录
	private void submitLogin()
	{
		String mobile = getTextOf( usernameInput );

		String password = getTextOf( passwordInput );

		// Only the phone format is checked here. An empty password or code cannot reach this point
		// through the login button, because updateLoginButton keeps it disabled until they are
		// filled.
		if (!StringUtils.isPhoneNumber(mobile)) {
			DialogHelper.showMessageDialogWithAction(context, "请输入正确的手机号", DialogHelper.getDismissListener());
			return;
		}

		Map<String, String> params = new HashMap<String, String>();

		String url;
		// Code mode sends ve_code and token to LOGIN_CODE_URL, and password mode sends pwd to
		// LOGIN_PWD_URL. Both send account, channel "0" and the current coordinates from
		// LocationManager2.
		if ( loginMode.equals( MODE_VERIFICATION_CODE ) )
		{
			String verificationCode = getTextOf( verificationCodeField );

			params.put("account", mobile);
			params.put("ve_code", verificationCode);
			params.put("channel", "0");//渠道
			params.put("coordinate", LocationManager2.getInstance().getCoordinates());
			params.put("token", token);
			url = ApiUrls.LOGIN_CODE_URL;
		}
		else
		{
			params.put("account", mobile);
			params.put("pwd", password);
			params.put("channel", "0");//渠道
			params.put("coordinate", LocationManager2.getInstance().getCoordinates());
			url = ApiUrls.LOGIN_PWD_URL;
		}

		requestWithParams(url, ApiHelper.wrapCallback(new LoginHandler(this)), params);

	}

	//上传jg的token
	final void uploadRegistrationId()
	{
		com.iss.yimi.util.LogUtil.log("test", "JIGUANG registrationID1");
		String registrationId = JPushInterface.getRegistrationID( context );
		com.iss.yimi.util.LogUtil.log("test", "JIGUANG registrationID1:" + registrationId);
		try
		{
			// No request is made while JPush has no registration ID. Any exception while building
			// or sending the request is printed and swallowed, so the caller never sees a failure.
			if ( !StringUtils.isEmptyOrNull( registrationId ) )
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("sn", registrationId);
				requestWithParams( ApiUrls.UPDATE_DEVICE_SN_URL,
						ApiHelper.wrapCallback(new JiguangUpdateHandler(this)),
								params );
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	//微信登录
	private void loginWithWechat() {

		// Returns with a dialog before touching the share API when WeChat is not installed.
		boolean wechatInstalled = WechatUtils.isWechatInstalled(context);
		if (!wechatInstalled){
			DialogHelper.showOkDialog(context,
					null,
					"未安装微信，绑定失败！",
					"知道了",
					null);
			return;
		}
		// The config is set on the UMShareAPI instance before getPlatformInfo runs; the
		// authorization result goes to LoginAuthListener.
		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(true);
		UMShareAPI.get(context).setShareConfig(config);

		UMShareAPI.get(context).getPlatformInfo( this, SHARE_MEDIA.WEIXIN/*平台*/, new LoginAuthListener(this));//授权
	}

	//微信登录
	final void submitWechatLogin(String avatar,String unionId,String nickName)
	{
		final Map<String, String> params = new HashMap<String, String>();
		params.put("avatar", avatar);
		// The unionId argument is sent under the key code, with channel "0" as in the other
		// logins.
		params.put("code", unionId);
		params.put("nick", nickName);
		params.put("channel", "0");//渠道

		requestWithParams(ApiUrls.LOGIN_OTHER_WAY_URL, ApiHelper.wrapCallback(new LoginResponseHandler(this)), params);

	}

	//切换登录方式
	private void toggleLoginMode()
	{
		// Each branch shows one input group and hides the other. It also swaps the title and the
		// switch link's text, so the link always names the other mode.
		if (loginMode.equals(MODE_VERIFICATION_CODE))//当前是短信登录模式，需要切换至账号登录
		{
			loginMode=MODE_PASSWORD;
			this.passwordLayout.setVisibility(View.VISIBLE);
			this.verificationCodeLayoutHolder.setVisibility(View.GONE);

			title.setText("账号登录");
			loginByCode.setText("验证码登录");
			//清空验证码
			if (codeTimer!=null){
				codeTimer.cancel();
				codeTimer=null;
			}
			sendWaiting.setVisibility(View.GONE);
			verificationCodeGet.setVisibility(View.VISIBLE);

			updatePasswordModeState();
		}
		else//当前是账号登录模式，需要切换至短信登录
		{
			loginMode=MODE_VERIFICATION_CODE;
			this.passwordLayout.setVisibility(View.GONE);
			this.verificationCodeLayoutHolder.setVisibility(View.VISIBLE);

			title.setText("验证码登录");
			loginByCode.setText("账号登录");
			updateCodeModeState();
		}
	}


	@Override
	public View[] getProgressViews()
	{
		return new View[]{this.usernameInput, this.passwordInput, verificationCodeField};
	}



	/**
	 * Null-safe: a missing field counts as empty.
	 */
	private boolean isFieldFilled(EditText field )
	{
		return field != null && !StringUtils.isEmptyOrNull( field.getText().toString() );
	}
	final void updateLoginButton()
	{

		// result becomes 1 only when the checkbox exists and is ticked; a null checkbox counts as
		// unticked.
		int result=0;
		boolean phoneFilled = isFieldFilled( this.usernameInput );//手机号
		boolean passwordFilled = isFieldFilled( this.passwordInput );
		boolean codeFilled = isFieldFilled( this.verificationCodeField );

		if(checkbox!=null&&checkbox.isChecked()){
			result=1;
		}


		// The same listener is set again on every update, which simply replaces it with itself.
		View viewById = findViewById(R.id.login);
		viewById.setOnClickListener(this);
		// Example: in code mode with phone and code filled but the box unticked, result is 0 and
		// the button is disabled. The password field is ignored in this mode, just as the code
		// field is ignored in password mode.
		if ( loginMode.equals( MODE_VERIFICATION_CODE ) )//验证码
		{
			if ( phoneFilled && result==1&& codeFilled )
			{
				viewById.setEnabled( true );
			}
			else
			{
				viewById.setEnabled( false );
			}
		}
		else//账号登录
		{
			if ( phoneFilled && result==1&& passwordFilled )
			{
				viewById.setEnabled( true );
			}
			else
			{
				viewById.setEnabled( false );
			}
		}



	}

}
