/*
 * Edits one profile text field, chosen by the type extra: nick name, user name, QQ or Weibo. It
 * sends the new value through UpdateOperate. The intent extras set the title, the starting text
 * and the type, and the type then picks the prompt, the input filters, the length limit and the
 * request field. originalContent holds the last loaded or saved text, and every exit compares
 * against it: unchanged text closes at once, while changed text brings up a save or give-up
 * dialog. When the user is not logged in on resume, LoginActivity opens, and handleMessage handles
 * the update result under MSG_SUBMIT.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.validation.ValidationRules;
import com.iss.yimi.validation.ValidationWatcher;
import com.iss.yimi.validation.style.ValidationStyles;
import com.pelvano.common.account.LoginActivity;

import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;

public class NickEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Edit modes read from the KEY_TYPE extra; any other value gets no prompt, no filters and no
	 * request field.
	 */
	public static final int TYPE_NICK_NAME = 1;
	public static final int TYPE_USER_NAME = 2;
	public static final int TYPE_QQ = 3;
	public static final int TYPE_WEIBO = 4;
	public static final String KEY_TITLE = "title";
	public static final String KEY_TYPE = "type";
	public static final String KEY_CONTENT = "content";

	/**
	 * Extra key under which the saved text, trimmed, is returned to the caller with RESULT_OK.
	 */
	public static final String KEY_REQUEST_CONTENT = "request_content";
	EditText contentEdit;
	ImageView clearButton;
	/**
	 * Stays null when the intent has no extras, because setInitialContent is then never called;
	 * while it is null every text counts as changed.
	 */
	String originalContent = null;
	int type = TYPE_NICK_NAME;

	private final int MSG_SUBMIT = 10000;
	private final int REQUEST_LOGIN = 20000;

	InputFilter unsupportedCharFilter = new UnsupportedCharFilter(this);
	InputFilter spaceFilter = new SpaceFilter(this);

	@Override
	public void finish() {
		String newContent = contentEdit.getText().toString();
		// A null original or any difference shows the save or give-up dialog instead of closing.
		if (originalContent != null && originalContent.equals(newContent)) {
			super.finish();
		} else {
			DialogUtils.showDoubleButtonDialog(this, 0,
					getString(R.string.prompt),
					getString(R.string.prompt_give_up_edit),
					getString(R.string.save), getString(R.string.give_up),
					new NickEditConfirmListener(this),
					new NickEditCancelListener(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login the submit is retried if the text was changed; otherwise the
		// user stays on the screen to edit. A cancelled login restores the original text, so
		// finish() sees no change and closes.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_LOGIN
					&& !(originalContent != null && originalContent.equals(contentEdit.getText().toString()))) {
				submit();
			}
		} else {
			if (requestCode == REQUEST_LOGIN) {
				// Restores the text past the filters and closes, as giving up does.
				new NickEditCancelListener(this).onClick(contentEdit);
			}
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.include_title_btn_left) {
			finish();
		} else if (id == R.id.include_title_txt_right) {
			submit();
		} else if (id == R.id.user_info_clear_nick_name) {
			if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
				contentEdit.setText("");
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_nick_edit_activity);
		initViews();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so coming back to this screen while logged out asks for login
		// again.
		if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);

		}
	}

	private void setInitialContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			contentEdit.setText(content);
			// Puts the cursor at the end of the text, but never past the nick name length limit;
			// with a limit of 20, a 30-character text puts it at 20.
			contentEdit.setSelection(Math.min(content.length(), getResources()
					.getInteger(R.integer.nick_name_max_length)));
		} else {
			contentEdit.setText("");
		}
		// Read back from the field rather than taken from the argument, so a null or empty
		// argument stores "" for finish() and submit() to compare against.
		originalContent = contentEdit.getText().toString();
	}

	private void initViews() {
		setLeftTitleButton(R.drawable.btn_back, this);
		contentEdit = (EditText) findViewById(R.id.user_info_nicke_name);
		clearButton = (ImageView) findViewById(R.id.user_info_clear_nick_name);
		clearButton.setOnClickListener(this);
		if (getIntent().getExtras() != null) {
			setTitleText(getIntent().getExtras().getString(KEY_TITLE));
			setInitialContent(getIntent().getExtras().getString(KEY_CONTENT));
			type = getIntent().getExtras().getInt(KEY_TYPE, TYPE_NICK_NAME);
		}
		int maxLength = getResources().getInteger(
				R.integer.nick_name_max_length);

		switch (type) {
		case TYPE_NICK_NAME: {
			((TextView) findViewById(R.id.edit_prompt))
					.setText(getString(R.string.mine_nick_prompt));
			// Filters are set after the starting text, so they apply only to later edits and never
			// shorten that text.
			contentEdit.setFilters(new InputFilter[] { spaceFilter,
					new InputFilter.LengthFilter(maxLength) });
			break;
		}
		case TYPE_QQ: {
			((TextView) findViewById(R.id.edit_prompt))
					.setText(getString(R.string.mine_qq_prompt));
			maxLength = getResources().getInteger(R.integer.qq_max_length);
			contentEdit.setFilters(new InputFilter[] { spaceFilter,
					new InputFilter.LengthFilter(maxLength) });
			break;
		}
		case TYPE_USER_NAME: {
			((TextView) findViewById(R.id.edit_prompt))
					.setText(getString(R.string.mine_name_prompt));
			maxLength = getResources().getInteger(
					R.integer.nick_name_max_length);
			// Only user names reject unsupported characters; the other types just drop single
			// spaces and cap the length.
			contentEdit.setFilters(new InputFilter[] { unsupportedCharFilter,
					spaceFilter, new InputFilter.LengthFilter(maxLength) });
			break;
		}
		case TYPE_WEIBO: {
			((TextView) findViewById(R.id.edit_prompt))
					.setText(getString(R.string.mine_sina_prompt));
			maxLength = getResources().getInteger(R.integer.sina_max_length);
			contentEdit.setFilters(new InputFilter[] { spaceFilter,
					new InputFilter.LengthFilter(maxLength) });
			break;
		}
		}

		contentEdit.addTextChangedListener(new NickTextWatcher(this));

		TextView view = (TextView) findViewById(R.id.include_title_operate_txt);
		ValidationWatcher vWatcher = new ValidationWatcher(view, this,
				ValidationRules.addRule(new ArrayList(), contentEdit));
		vWatcher.setStyleListener(ValidationStyles.defaultStyle);
		contentEdit.addTextChangedListener(vWatcher);

		setRightText(getString(R.string.save), vWatcher);

		if (contentEdit.getText().toString().length() == 0) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SUBMIT: {
			BaseOperate op = (UpdateOperate) msg.obj;
			if (op.isSuccess()) {
				// Updating originalContent first lets the finish() below close without the
				// unsaved-changes dialog.
				originalContent = contentEdit.getText().toString();
				Intent data = new Intent();
				// The caller gets the trimmed text, while the request in submit() sent it
				// untrimmed.
				data.putExtra(KEY_REQUEST_CONTENT, contentEdit.getText()
						.toString().trim());
				// 只有修改网站用户名才需要此处修改本地用户数据
				if (type == TYPE_USER_NAME) {
					UserProfile uInfo = UserManager.getInstance().loadUser(
							getApplicationContext());
					uInfo.setUserName(contentEdit.getText().toString().trim());
					UserManager.getInstance().saveUser(
							getApplicationContext(), uInfo);
				}
				setResult(RESULT_OK, data);
				finish();
			} else {
				DialogUtils.showPromptGoodDialog(this, op.getError(),
						new NickEditSubmitErrorClickListener(this), null);
			}
			break;
		}
		}
	}

	final void submit() {
		LogUtil.warn("test", "submit");
		String newContent = contentEdit.getText().toString();
		// Unchanged text is not sent; finish() sees the same match and closes directly.
		if (originalContent != null && originalContent.equals(newContent)) {
			finish();
			return;
		}
		// Empty text is refused only for nick names and user names; for QQ and Weibo the empty
		// value goes on to the request.
		if (StringUtils.isEmpty(newContent)) {
			String prompt = null;
			switch (type) {
			case TYPE_NICK_NAME: {
				prompt = getString(R.string.error_nick_not_null);
				break;
			}
			case TYPE_USER_NAME: {
				prompt = getString(R.string.error_name_not_null);
				break;
			}
			}
			if (null != prompt) {
				DialogUtils.showPromptGoodDialog(this, prompt,
						new NickEditClickListener(this), null);
				return;
			}

		}
		UpdateOperate op = new UpdateOperate();
		Bundle b = new Bundle();
		switch (type) {
		case TYPE_NICK_NAME: {
			// operation_type is sent only with nick name updates.
			b.putString("nick_name", newContent);
			b.putString("operation_type", "1");
			break;
		}
		case TYPE_USER_NAME: {
			b.putString("user_name", newContent);
			break;
		}
		case TYPE_QQ: {
			b.putString("qq", newContent);
			break;
		}
		case TYPE_WEIBO: {
			b.putString("weibo", newContent);
			break;
		}
		}
		// The request completes later, so the screen stays open until its result arrives.
		op.requestUpdate(getApplicationContext(), b,
				new NickEditCallback(this, op));
	}

}
