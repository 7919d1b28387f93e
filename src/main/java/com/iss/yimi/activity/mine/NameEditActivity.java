/*
 * Edits one profile text field, a nick name, user name, QQ or weibo value chosen by the "type"
 * extra, and sends it through UpdateOperate. originalText is the baseline, set when the content is
 * loaded and again after a successful save. submit closes without a request when the text equals
 * it, and finish asks to save or give up when it differs. The screen needs login: onResume opens
 * the login screen, and an OK login result retries submit if the text was changed. A successful
 * update returns the trimmed text as EXTRA_REQUEST_CONTENT with RESULT_OK and closes.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.util.LogUtil;
import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.validation.ValidationRules;
import com.iss.yimi.validation.ValidationWatcher;
import com.iss.yimi.validation.style.ValidationStyles;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

public class NameEditActivity extends BaseActivity implements View.OnClickListener {

    EditText contentEdit;

    ImageView clearButton;

    public static final int TYPE_NICK_NAME = 1;

    public static final int TYPE_USER_NAME = 2;
    
    public static final int TYPE_QQ = 3;
    
    public static final int TYPE_WEIBO = 4;

    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_TYPE = "type";

    public static final String EXTRA_CONTENT = "content";

    public static final String EXTRA_REQUEST_CONTENT = "request_content";

    /* 1000开头，消息 */
    private final int MSG_SUBMIT = 10000;

    /* 2000开头，跳转 */
    private final int REQUEST_LOGIN = 20000;

    /**
     * Baseline for the unchanged-text checks in submit, finish and onActivityResult. It stays null
     * only when the intent has no extras; then every submit sends a request and every finish shows
     * the dialog.
     */
    String originalText = null;
    
    /**
     * Defaults to TYPE_NICK_NAME. It picks the input filters, the prompt, the empty-text check and
     * the request field.
     */
    int editType = TYPE_NICK_NAME;

    // 提交
    final void submit() {
        LogUtil.warn("test", "submit");
        final String content = contentEdit.getText().toString();

        // Unchanged text needs no request, and finish then closes directly because the same
        // equality holds there.
        if (originalText != null && originalText.equals(content)) {
            finish();
            return;
        }

        // Empty text is refused only for nick name and user name. QQ and weibo have no message
        // here, so an empty value is sent as an update.
        if (StringUtils.isEmpty(content)) {
            String errMsg = null;

            switch (editType) {
                case TYPE_NICK_NAME:
                    errMsg = getString(R.string.error_nick_not_null);
                    break;

                case TYPE_USER_NAME:
                    errMsg = getString(R.string.error_name_not_null);
                    break;
                    
                default:
                    break;
            }

            if (errMsg != null) {
                DialogUtils.showPromptGoodDialog(this, errMsg, new NameEditClickListener(this), null);
                return;
            }
        }

        UpdateOperate operate = new UpdateOperate();
        Bundle params = new Bundle();

        // The untrimmed text is sent, and a nick name update also carries operation_type "1". An
        // editType outside the four constants sends a request with no field set.
        switch (editType) {
            case TYPE_NICK_NAME:
                params.putString("nick_name", content);
                params.putString("operation_type",  "1");
                break;

            case TYPE_USER_NAME:
                params.putString("user_name", content);
                break;
                
            case TYPE_QQ:
                params.putString("qq", content);
                break;
                
            case TYPE_WEIBO:
                params.putString("weibo", content);
                break;
        }

        operate.requestUpdate(getApplicationContext(), params, new NameUpdateCallback(this, operate));
    }

    @Override
    public void finish() {
        // Every close goes through here, including the one after a successful save. Unchanged text
        // closes at once. Changed text opens the save/give-up dialog, with NameEditConfirmListener
        // and NameEditCancelListener, instead of closing.
        final String content = contentEdit.getText().toString();
        if (originalText != null && originalText.equals(content)) {
            super.finish();
            return;
        }

        DialogUtils.showDoubleButtonDialog(this, 0, getString(R.string.prompt),
            getString(R.string.prompt_give_up_edit), getString(R.string.save), getString(R.string.give_up),
            new NameEditConfirmListener(this), new NameEditCancelListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                // Restores the original text past the filters and closes without the give-up
                // dialog, as giving up does.
                new NameEditCancelListener(this).onClick(contentEdit);
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_LOGIN:
                // After login succeeds, the pending submit is retried if the text was changed;
                // otherwise the user stays on the screen to edit.
                if (!(originalText != null && originalText.equals(contentEdit.getText().toString()))) {
                    this.submit();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_btn_left:
                finish();
                break;

            case R.id.include_title_txt_right:
                this.submit();
                break;

            case R.id.user_info_clear_nick_name:
                // Clears only when there is text, so an empty field gets no setText call and its
                // text watchers do not fire.
                if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                    contentEdit.setText("");
                }

                break;

            default:
                break;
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

        // Checked on every resume, so the login screen opens whenever this screen comes back while
        // logged out.
        if (!UserManager.getInstance().isLoggedIn(this)) {
            openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
        }
    }

    private void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.contentEdit.setText(content);
            // The cursor goes to the end, but no further than nick_name_max_length. The text is
            // set before initViews installs any filter, so it can be longer than the length filter
            // would allow.
            this.contentEdit.setSelection(Math.min(content.length(), getResources().getInteger(R.integer.nick_name_max_length)));
        } else {
            contentEdit.setText("");
        }
        // The baseline is read back from the field so that it matches exactly what is shown.
        originalText = contentEdit.getText().toString();
    }

    /**
     * Field initializers run before onCreate, so this filter and nickFilter both exist by the time
     * initViews installs them.
     */
    InputFilter specialCharFilter = new NameEditSpaceFilter(this);

    private void initViews() {
        setLeftTitleButton(R.drawable.btn_back, this);
        this.contentEdit = (EditText) findViewById(R.id.user_info_nicke_name);
        this.clearButton = (ImageView) findViewById(R.id.user_info_clear_nick_name);
        this.clearButton.setOnClickListener(this);
        
        if (getIntent().getExtras() != null) {
            setTitleText(getIntent().getExtras().getString(EXTRA_TITLE));
            setContent(getIntent().getExtras().getString(EXTRA_CONTENT));
            // editType is read only after setContent, so the initial text is placed before any
            // filter and is not cut by them.
            editType = getIntent().getExtras().getInt(EXTRA_TYPE, TYPE_NICK_NAME);
        }
        
        final int NICK_NAME_MAX_LENGTH = getResources().getInteger(R.integer.nick_name_max_length);
        
        // Each type gets the space filter and a length cap from its own integer resource. User
        // name also puts nickFilter in front of them.
        switch (editType) {
            case TYPE_NICK_NAME:
                ((TextView)findViewById(R.id.edit_prompt)).setText(getString(R.string.mine_nick_prompt));
                contentEdit.setFilters(new InputFilter[] { specialCharFilter, new LengthFilter(NICK_NAME_MAX_LENGTH) });
                break;

            case TYPE_USER_NAME:
                ((TextView)findViewById(R.id.edit_prompt)).setText(getString(R.string.mine_name_prompt));
                contentEdit.setFilters(new InputFilter[] { nickFilter, specialCharFilter, new LengthFilter(NICK_NAME_MAX_LENGTH) });
                break;

            case TYPE_QQ:
                ((TextView)findViewById(R.id.edit_prompt)).setText(getString(R.string.mine_qq_prompt));
                final int NICK_QQ_MAX_LENGTH = getResources().getInteger(R.integer.qq_max_length);
                contentEdit.setFilters(new InputFilter[] { specialCharFilter, new LengthFilter(NICK_QQ_MAX_LENGTH) });
                break;

            case TYPE_WEIBO:
                ((TextView)findViewById(R.id.edit_prompt)).setText(getString(R.string.mine_sina_prompt));
                final int NICK_SINA_MAX_LENGTH = getResources().getInteger(R.integer.sina_max_length);
                contentEdit.setFilters(new InputFilter[] { specialCharFilter, new LengthFilter(NICK_SINA_MAX_LENGTH) });
                break;
                
            default:
                break;
        }

        this.contentEdit.addTextChangedListener(new NameEditTextWatcher(this));

        // The save text in the title bar is wired to this ValidationWatcher. It watches
        // contentEdit with the rule list from ValidationRules.addRule and applies
        // ValidationStyles.defaultStyle to the title text.
        final TextView title = (TextView) findViewById(R.id.include_title_operate_txt);
        ValidationWatcher validationWatcher = new ValidationWatcher(title, this, ValidationRules.addRule(
            new ArrayList(), contentEdit));
        validationWatcher.setStyleListener(ValidationStyles.defaultStyle);
        contentEdit.addTextChangedListener(validationWatcher);

        setRightText(getString(R.string.save), validationWatcher);
        
        // The clear button starts visible only when there is initial text.
        if (contentEdit.getText().toString().length() == 0) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
    
    InputFilter nickFilter =  new NameInputFilter(this);
    
    @Override
    protected void handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_SUBMIT:
                // On failure, the error is shown in a dialog and the screen stays open with the
                // text as typed.
                final BaseOperate operate = (UpdateOperate) msg.obj;

                if (!operate.isSuccess()) {
                    DialogUtils.showPromptGoodDialog(this, operate.getError(), new NameEditSubmitErrorClickListener(this), null);
                    return;
                }

                // The baseline is updated before finish() below, so finish sees unchanged text and
                // closes without the give-up dialog.
                originalText = contentEdit.getText().toString();                
                final Intent intent = new Intent();
                // Returned trimmed, although the update request carried the untrimmed text.
                intent.putExtra(EXTRA_REQUEST_CONTENT, contentEdit.getText().toString().trim());
                // For user name, the trimmed text is also written to the cached profile through
                // setUserName and saved.
                if (editType == TYPE_USER_NAME) {
                    UserProfile user = UserManager.getInstance().loadUser(getApplicationContext());
                    user.setUserName(contentEdit.getText().toString().trim());
                    UserManager.getInstance().saveUser(getApplicationContext(), user);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
