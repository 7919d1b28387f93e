/*
 * Change-password screen for the stored user. onCreate loads the UserProfile before initViews so
 * the disabled mobile field can be prefilled. A ValidatingClickWatcher over the four fields drives
 * the done button. Submitting requires matching new passwords of 8 to 16 characters before new_pwd
 * and old_pwd are posted. The forgot-password link opens MineForgotPasswordActivity for a result,
 * and an OK reply closes this screen with OK too.
 */
package com.pelvano.common.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.iss.yimi.R;
import com.iss.yimi.model.UserProfile;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.validation.ValidationEntry;
import com.pelvano.common.validation.ValidationRules;
import com.pelvano.common.validation.ValidatingClickWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineSetPasswordActivity extends BasicActivity implements
	View.OnClickListener {

	static final int REQUEST_CODE_FORGOT = 1000;
	/**
	 * Request code passed when opening the forgot-password screen; onActivityResult matches on it.
	 */
	static final int REQUEST_CODE_SET = 1001;
	Context context;

	private EditText confirmPasswordEdit;

	private EditText currentPasswordEdit;
	private EditText mobileEdit;
	private EditText newPasswordEdit;
	private UserProfile userInfo = null;
	private UserManager userManager = null;

	private void initData() {
	}

	private void initViews() {
		setBarTitle("设置密码");
		showReturnButton();
		this.mobileEdit = (EditText) findViewById(R.id.myinfo_mobile_text);
		this.currentPasswordEdit = (EditText) findViewById(R.id.myinfo_current_text);
		this.newPasswordEdit = (EditText) findViewById(R.id.myinfo_new_text);
		this.confirmPasswordEdit = (EditText) findViewById(R.id.myinfo_new_text_sure);
		// The field is disabled so the number is only displayed, yet it stays registered with the
		// validation watcher like the editable fields.
		this.mobileEdit.setEnabled(false);
		// With a null profile or an empty mobile, the field keeps whatever the layout gives it.
		if (!(this.userInfo == null || StringUtils.isEmpty(this.userInfo.getMobile()))) {
			this.mobileEdit.setText(this.userInfo.getMobile());
		}
		findViewById(R.id.forgot_pw).setOnClickListener(this);
		bindSubmitEnabler();
	}

	/**
	 * The mismatch check comes before the length check. So "abc1234" typed twice fails on length
	 * (7 characters), while "abc12345" against "abc12346" fails as a mismatch before its length is
	 * looked at. Equal passwords of 8 to 16 characters, for example 10, are sent together with the
	 * old password.
	 */
	private void submitPasswordChange() {
		String oldPass = getTextOf(this.currentPasswordEdit);
		String newPass = getTextOf(this.newPasswordEdit);
		String confirmNewPass = getTextOf(this.confirmPasswordEdit);
		if (!newPass.equals(confirmNewPass)) {
			DialogHelper.showMessageDialogWithAction(this.context, "您设置的新密码与确认新密码不一致，请重新设置！",
					DialogHelper.getDismissListener());
		} else if (newPass.length() < 8 || newPass.length() > 16) {
			DialogHelper.showMessageDialogWithAction(this.context, "密码格式不对，密码应为8-16位数字和字母的组合！",
					DialogHelper.getDismissListener());
		} else {
			Map<String, String> jsonParams = new HashMap<String, String>();
			jsonParams.put("new_pwd", newPass);
			jsonParams.put("old_pwd", oldPass);
			requestWithParams(ApiUrls.SET_PWD_URL, ApiHelper.createJsonListener(new MineSetPasswordResponse(this)),
					jsonParams);
		}
	}

	@Override
	public View[] getProgressViews() {
		return new View[]{this.mobileEdit, this.currentPasswordEdit, this.newPasswordEdit, this.confirmPasswordEdit};
	}

	/**
	 * The wiring matches the forgot-password screen: one validation entry per field, one watcher
	 * on all four fields plus the done button, and a single update call for the initial state.
	 */
	public void bindSubmitEnabler() {
		View doneButton = findViewById(R.id.done);
		List<ValidationEntry> entries = new ArrayList<ValidationEntry>();
		entries = ValidationRules.addTextValidation(entries, this.mobileEdit);
		entries = ValidationRules.addTextValidation(entries, this.currentPasswordEdit);
		entries = ValidationRules.addTextValidation(entries, this.newPasswordEdit);
		entries = ValidationRules.addTextValidation(entries, this.confirmPasswordEdit);
		ValidatingClickWatcher enabler = new ValidatingClickWatcher(doneButton, this, entries);
		this.mobileEdit.addTextChangedListener(enabler);
		this.currentPasswordEdit.addTextChangedListener(enabler);
		this.newPasswordEdit.addTextChangedListener(enabler);
		this.confirmPasswordEdit.addTextChangedListener(enabler);
		doneButton.setOnClickListener(enabler);
		enabler.update();
	}

	/**
	 * Only RESULT_OK from the REQUEST_CODE_SET launch closes this screen and passes OK upward;
	 * backing out of the forgot-password screen leaves this one open.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SET) {
			setResult(RESULT_OK);
			finish();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.done:
				submitPasswordChange();
				return;
			case R.id.forgot_pw:
				openActivityForResult(MineForgotPasswordActivity.class, null, REQUEST_CODE_SET);
				return;
			default:
				return;
		}
	}

	/**
	 * The user must be loaded before initViews, which reads userInfo to fill the mobile field.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_set_pw);
		this.context = this;
		this.userManager = UserManager.getInstance();
		this.userInfo = this.userManager.loadUser(getApplicationContext());
		initData();
		initViews();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
