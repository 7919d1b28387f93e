/*
 * Edits the user's personal signature, capped at a length read from resources, and saves it to the
 * server through UpdateOperate. originalContent holds the text as last loaded or saved. The
 * overridden finish compares the field with it and shows a save-or-give-up prompt whenever they
 * differ or no original was set. A signed-out user is sent to login on resume: a successful login
 * triggers save, and a failed one restores the original text and closes.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.validation.ValidationRules;
import com.iss.yimi.validation.ValidationWatcher;
import com.iss.yimi.validation.style.ValidationStyles;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

/**
 * 个性签名编辑
 * 
 * @Package com.iss.yimi.activity.mine
 * 
 */
public class MineSingEditActivity extends BaseActivity implements View.OnClickListener {

	// 个性签名页标题
	public static final String TITLE_KEY = "title";
	/**
	 * Extra key for the starting signature; REQUEST_CONTENT_KEY is the result extra carrying the
	 * saved text.
	 */
	public static final String CONTENT_KEY = "content";
	public static final String REQUEST_CONTENT_KEY = "request_content";

	private final int messageSave = 10000;
	// 用户登录页
	private final int requestLogin = 20000;

	/**
	 * Text the field held after loading or after the last successful save. It stays null when the
	 * intent has no extras, and then finish always shows the prompt.
	 */
	String originalContent = null;

	EditText contentEdit = null;
	TextView lengthText = null;
	/**
	 * Fallback limit; initViews replaces it with the resource value before any text is set.
	 */
	int maxLength = 20;

	/**
	 * 个性签名-保存
	 */
	final void save() {
		String content = contentEdit.getText().toString();

		// An unchanged signature skips the request; finish then finds no difference and closes
		// without the prompt.
		if (this.originalContent != null && this.originalContent.equals(content)) {
			finish();
			return;
		}
		// 模板方法-保存个性签名
		UpdateOperate operate = new UpdateOperate();
		Bundle ext = new Bundle();
		ext.putString("signature", content);
		ext.putString("operation_type", "0");
		operate.requestUpdate(getApplicationContext(), ext, new MineSingEditCallback(this, operate));
	}

	@Override
	public void finish() {
		String currentContent = contentEdit.getText().toString();
		// Closing is intercepted here: the dialog's save or give-up listeners decide what happens
		// next, and only text that matches the original reaches super.finish.
		if (this.originalContent == null || !originalContent.equals(currentContent)) {
			DialogUtils.showDoubleButtonDialog(this, 0, getString(R.string.prompt), getString(R.string.prompt_give_up_edit), getString(R.string.save),
					getString(R.string.give_up), new MineSingEditClickListener(this), new SignEditGiveUpListener(this));
		} else {
			super.finish();
			return;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			// When login does not succeed, the field is reset to the original text so that finish
			// can close without prompting, provided an original was set.
			if (requestCode == requestLogin) {
				contentEdit.setText(originalContent);
				finish();
			}
			return;
		}
		switch (requestCode) {
		case requestLogin:
			// 保存最新的个性签名
			save();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.include_title_btn_left: // 左关闭按钮
			finish();
			break;
		case R.id.include_title_txt_right: // 右保存按钮
			save();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_sign_edit_activity);

		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null, requestLogin);
		}
	}

	private void setInitialContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			// Longer initial text is cut to maxLength; for example, a 25-character signature with
			// a limit of 20 keeps its first 20 characters. The cursor is then placed at the end.
			if (content.length() > maxLength) {
				content = content.substring(0, maxLength);
			}
			contentEdit.setText(content);
			contentEdit.setSelection(content.length());
		} else {
			contentEdit.setText("");
		}
		// Read back from the field rather than taken from the argument, so the stored original
		// matches what the field holds after its input filters.
		originalContent = contentEdit.getText().toString();
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		// 设置标题
		setTitleText(getString(R.string.mine_detail_sign));
		setLeftTitleButton(R.drawable.btn_back, this);
		maxLength = getResources().getInteger(R.integer.mine_sign_max_length);
		contentEdit = (EditText) findViewById(R.id.mine_sign);
		lengthText = (TextView) findViewById(R.id.mine_sign_length);
		lengthText.setText(getString(R.string.edit_content_max_length, 0, maxLength));

		// Every edit passes SignInputFilter first, then the length cap.
		InputFilter filter = new SignInputFilter(this);
		InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
		contentEdit.setFilters(new InputFilter[] { filter, lengthFilter });

		contentEdit.addTextChangedListener(new SignTextWatcher(this));

		// Without extras, the default title stays and the field starts empty with originalContent
		// null.
		if (getIntent().getExtras() != null) {
			setTitleText(getIntent().getExtras().getString(TITLE_KEY));
			setInitialContent(getIntent().getExtras().getString(CONTENT_KEY));
		}

		TextView rightView = (TextView) findViewById(R.id.include_title_operate_txt);
		// The save text in the title bar is tied to a ValidationWatcher with a rule on the
		// signature field, using the default validation style.
		ValidationWatcher validWatcher = new ValidationWatcher(rightView, this, ValidationRules.addRule(new ArrayList(), contentEdit));
		validWatcher.setStyleListener(ValidationStyles.defaultStyle);
		contentEdit.addTextChangedListener(validWatcher);
		setRightText(getString(R.string.save), validWatcher);
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case messageSave:// 保存结果
			UpdateOperate operate = (UpdateOperate) msg.obj;
			if (!operate.handleResult(this)) {
				return;
			}
			// Updating originalContent first makes the finish below close directly instead of
			// prompting.
			originalContent = contentEdit.getText().toString();
			Intent intent = new Intent();
			// The returned signature is trimmed, while originalContent keeps the untrimmed text.
			intent.putExtra(REQUEST_CONTENT_KEY, contentEdit.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
