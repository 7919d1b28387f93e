/*
 * Password-reset screen. The user enters a phone number, requests a code through SendCodeResponse,
 * then submits the code with a new password typed twice. A ValidatingClickWatcher watches all four
 * fields and takes the done button's clicks, with this activity as its click listener. onClick's
 * done case checks the phone format and password match before posting mobile, pwd, token and
 * ve_code, and ForgotPasswordResponse handles the reply.
 */
package com.pelvano.common.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.WebViewActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;
import com.pelvano.common.validation.ValidationEntry;
import com.pelvano.common.validation.ValidationRules;
import com.pelvano.common.validation.ValidatingClickWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MineForgotPasswordActivity extends BasicActivity implements
	View.OnClickListener {

	/**
	 * Countdown timer for the code-resend wait; onDestroy cancels and clears it when it is
	 * non-null, so no tick outlives the screen.
	 */
	Timer countdownTimer;
	Context context;
	EditText usernameEdit = null;
	TextView verificationCodeButton;
	TextView   sendWaitingView;
	private EditText verificationCodeEdit = null;
	private EditText passwordEdit = null;
	private EditText confirmPasswordEdit = null;
	public ImageView clearUsernameView;
	/**
	 * Sent unchanged as the reset request's "token" parameter; if nothing has set it by submit
	 * time, the HashMap simply holds null for it.
	 */
	String token;
	/**
	 * Starting length of the resend countdown in seconds.
	 */
	int countdownSeconds = 60;


	/**
	 * Checks run in order: an invalid phone shows a dialog and the passwords are never compared.
	 * Unequal passwords show the mismatch dialog, and only a valid phone with equal passwords
	 * sends the request. For example, a valid phone with "abc123" and "abc124" produces the
	 * mismatch dialog and sends nothing.
	 */
	private void submitNewPassword() {

		final String mobile = getTextOf(usernameEdit);
		final String ve_code = getTextOf(this.verificationCodeEdit);
		final String newPass = getTextOf(this.passwordEdit);
		final String confirmNewPass = getTextOf(this.confirmPasswordEdit);
		if (!StringUtils.isPhoneNumber(mobile)) {
			DialogHelper.showMessageDialogWithAction(this.context, "请输入正确的手机号", DialogHelper.getDismissListener());
		} else if (newPass.equals(confirmNewPass)) {
			Map<String, String> jsonParams = new HashMap<String, String>();
			jsonParams.put("mobile", mobile);
			jsonParams.put("pwd", newPass);
			jsonParams.put("token", this.token);
			jsonParams.put("ve_code", ve_code);
			requestWithParams(ApiUrls.FORGET_PWD_URL,
					ApiHelper.createJsonListener(new ForgotPasswordResponse(this)), jsonParams);
		} else {
			DialogHelper.showMessageDialogWithAction(this.context, "您设置的新密码与确认新密码不一致，请重新设置！",
					DialogHelper.getDismissListener());
		}
	}

	private void initData() {
	}

	/**
	 * Finds the views first because bindSubmitEnabler registers watchers on all four EditTexts and
	 * would fail on unassigned fields. It then wires the clear button and both protocol links to
	 * onClick and adds the username focus listener and text watcher.
	 */
	private void initViews() {
		setBarTitle("");
		showReturnButton();
		this.usernameEdit = (EditText) findViewById(R.id.login_username);
		this.verificationCodeEdit = (EditText) findViewById(R.id.login_verification_code);
		this.verificationCodeButton = (TextView) findViewById(R.id.verification_code_get);
		this.sendWaitingView = (TextView) findViewById(R.id.send_watting);

		this.passwordEdit = (EditText) findViewById(R.id.login_password);
		this.confirmPasswordEdit = (EditText) findViewById(R.id.login_password_confirm);
		this.clearUsernameView = (ImageView) findViewById(R.id.clear_username);
		this.clearUsernameView.setVisibility(View.INVISIBLE);
		this.clearUsernameView.setOnClickListener(this);
		findViewById(R.id.regist_protocol).setOnClickListener(this);
		findViewById(R.id.privacy_protocol).setOnClickListener(this);
		bindSubmitEnabler();
		this.usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Here any character counts, so whitespace-only text shows the clear button on
				// focus, while the text watcher below requires non-blank text.
				if (!hasFocus || usernameEdit.getText().toString().length() <= 0) {
					clearUsernameView.setVisibility(View.INVISIBLE);
				} else {
					clearUsernameView.setVisibility(View.VISIBLE);
				}
			}
		});
		// This is the username field's second watcher, because the submit enabler was attached to
		// it first in bindSubmitEnabler.
		this.usernameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable edit) {


				// For example, tapping the clear button empties the field, so this branch fails
				// and send-code is greyed out and disabled until new text arrives.
				boolean r = StringUtils
						.isNotBlank(edit.toString()) && usernameEdit.hasFocus();
				if (r) {
					clearUsernameView.setVisibility(View.VISIBLE);
					verificationCodeButton.setTextColor(getResources().getColor(R.color.app_orange));
					verificationCodeButton.setEnabled(true);
				}
				else {
					clearUsernameView.setVisibility(View.INVISIBLE);
					verificationCodeButton.setTextColor(getResources().getColor(R.color.app_gray9));
					verificationCodeButton.setEnabled(false);
				}
			}


		});

		this.verificationCodeButton.setOnClickListener(this);

	}

	/**
	 * addTextValidation returns the list to keep using, so each result is reassigned. One watcher
	 * observes all four fields and owns the done button's clicks, and update is called once so the
	 * button starts in the state the current text warrants.
	 */
	public void bindSubmitEnabler() {
		View doneButton = findViewById(R.id.done);
		List<ValidationEntry> entries = new ArrayList<ValidationEntry>();

		entries = ValidationRules.addTextValidation(entries, usernameEdit);

		entries = ValidationRules.addTextValidation(entries, verificationCodeEdit);
		entries = ValidationRules.addTextValidation(entries, passwordEdit);
		entries = ValidationRules.addTextValidation(entries, confirmPasswordEdit);

		ValidatingClickWatcher enabler = new ValidatingClickWatcher(doneButton, this, entries);
		this.usernameEdit.addTextChangedListener(enabler);
		this.verificationCodeEdit.addTextChangedListener(enabler);
		this.passwordEdit.addTextChangedListener(enabler);
		this.confirmPasswordEdit.addTextChangedListener(enabler);
		doneButton.setOnClickListener(enabler);
		enabler.update();
	}

	public void finish() {
		super.finish();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Dispatches by view id. The protocol cases open WebViewActivity with a title and URL extra,
	 * and the send-code case sends only for a valid phone number.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_username:
			this.usernameEdit.setText("");
			// Refocusing matters because both username listeners require focus before showing the
			// clear button or enabling send-code.
			this.usernameEdit.requestFocus();
			return;
		case R.id.done:
			hideKeyboard();
			submitNewPassword();
			return;
		case R.id.privacy_protocol:
			Bundle bundle = new Bundle();
			bundle.putString(WebViewActivity.EXTRA_TITLE, "隐私政策");
			bundle.putString(WebViewActivity.EXTRA_URL, ApiUrls.PRIVACY_URL);
			openActivityAndFinish(WebViewActivity.class, bundle, false);
			return;
		case R.id.regist_protocol:
			Bundle agreementBundle = new Bundle();
			agreementBundle.putString(WebViewActivity.EXTRA_TITLE, "用户协议");
			agreementBundle.putString(WebViewActivity.EXTRA_URL, ApiUrls.LICENSE_URL);
			openActivityAndFinish(WebViewActivity.class, agreementBundle, false);
			return;
		case R.id.verification_code_get:
			String phone = getTextOf(this.usernameEdit);
			// An invalid number only shows a toast: no request is sent and the button stays
			// enabled.
			if (!StringUtils.isPhoneNumber(phone)) {
				ToastUtil.show(context, "手机号码格式不对");
				return;
			} else {
				requestVerificationCode(phone);

			}

			return;

		default:
			return;
		}
	}

	/**
	 * The layout must be set before initViews, which looks up every view by id, and context must
	 * be set before any click can use it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window pans when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_mine_forgot_password);
		this.context = this;
		initData();
		initViews();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	protected void onPause() {
		super.onPause();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}


	/**
	 * Posts the phone number with type "3" to the send-code endpoint, and SendCodeResponse, which
	 * is given this activity, handles the reply.
	 */
	private void requestVerificationCode(String phone) {

		Map<String,String> jsonParams = new HashMap<String,String>();
		jsonParams.put("mobile", phone);
		jsonParams.put("type", "3");
		requestWithParams(ApiUrls.SEND_CODE_URL, ApiHelper.createJsonListener(new SendCodeResponse(this)),
				jsonParams);



	}

	/**
	 * Returns the four input fields as this screen's progress views.
	 */
	@Override
	public View[] getProgressViews() {
		return new View[]{this.usernameEdit, this.verificationCodeEdit, this.passwordEdit, this.confirmPasswordEdit};
	}

}
