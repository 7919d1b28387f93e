/*
 * Edit screen for a company name. The field starts from the intent's content and filters out
 * disallowed characters, single spaces and overlong input; saving sends the name with the current
 * company id as an update request. The saved result comes back through handleMessage, which
 * updates the stored user profile, returns the trimmed name and id to the caller and closes the
 * screen. originalName holds the last loaded or saved text, and finish compares the field against
 * it to decide between closing and asking whether to save or give up. A user who is not logged in
 * is sent to login on resume, and loginOnResume tells onActivityResult whether a login came from
 * there.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.db.model.City;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.RegionDao;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.validation.ValidationRules;
import com.iss.yimi.validation.ValidationWatcher;
import com.iss.yimi.validation.style.ValidationStyles;
import com.iss.yimi.view.FixGridLayout;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeEditActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "QiyeEditActivity";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CONTENT_ID = "content_id";
    /**
     * Keys of the result intent set after a successful save: the trimmed name and the company id.
     */
    public static final String EXTRA_REQUEST_CONTENT = "request_content";
    public static final String EXTRA_REQUEST_CONTENT_ID = "request_content_id";
    /**
     * Message what handled in handleMessage, with an UpdateOperate as obj.
     */
    private final int msgSaved = 10000;// 用于Handler中
    private final int requestCodeLogin = 20000;
    EditText nameEdit;
    ImageView clearButton;
    public TextView resultPrompt;
    private FixGridLayout gridLayout;
    /**
     * Text last loaded or saved; it stays null until setInitialContent runs, and finish closes
     * without asking only while the field equals it.
     */
    String originalName = null;
    /**
     * Sent as company_id; it is cleared together with the field so that a typed name is not tied
     * to the earlier company. Bundle.getString gives null here when the extras lack the id key.
     */
    public String companyId = "";
    public String pendingText = "";
    public ArrayList<HashMap<String, Object>> historyItems = new ArrayList<HashMap<String, Object>>();
    public int selectedIndex = 0;
    public int selectedCount = 0;
    public boolean dirty = false;
    public boolean saveEnabled = true;
    /**
     * City id from the location lookup in onCreate; it stays empty when no city is found.
     */
    public String cityId = "";
    /**
     * Set when onResume opens login, so that a successful result of that login does not trigger a
     * save.
     */
    private boolean loginOnResume = false;

    /**
     * @Description:限制输入特殊字符
     */
    InputFilter charFilter = new InputFilter() {
        // Rebuilds the inserted text from the characters for which StringUtils.isAllowed returns
        // non-zero; each rejected character shows its own toast, and the rebuilt string always
        // replaces the source.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder buffer = new StringBuilder();
            for (int i = start; i < end; i++) {
                char codePoint = source.charAt(i);
                if (StringUtils.isAllowed(codePoint) != 0) {
                    buffer.append(codePoint);
                } else {
                    ToastUtil.showToast(QiyeEditActivity.this.getApplicationContext(), R.string.error_resume_icon_not_input);
                }
            }
            return buffer.toString();
        }
    };

    /**
     * @Description:限制输入空格
     */
    InputFilter symbolFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only an insertion that is exactly one space is blocked; pasted text that mixes
            // spaces with other characters passes. Returning null keeps the source unchanged.
            if (source.equals(" ") || source.toString().contentEquals(" ")) {
                ToastUtil.showToast(QiyeEditActivity.this.getApplicationContext(), R.string.error_resume_space_not_input);
                return "";
            }
            return null;
        }
    };

    private void initViews() {
        this.setLeftTitleButton(R.drawable.btn_back, this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        nameEdit = (EditText) findViewById(R.id.user_info_qiye_name);
        clearButton = (ImageView) findViewById(R.id.user_info_clear_qiye_name);
        resultPrompt = (TextView) findViewById(R.id.result_prompt);
        gridLayout = (FixGridLayout) findViewById(R.id.fix_grid_layout);
        // 初始化控件
        resultPrompt.setVisibility(View.GONE);
        int itemHieght = getResources().getDimensionPixelSize(R.dimen.v3_padding_seventy);
        int spaceHieght = getResources().getDimensionPixelSize(R.dimen.v3_padding_ten);
        int spaceWidth = getResources().getDimensionPixelSize(R.dimen.v3_padding_thirty);
        gridLayout.setmCellHeight(itemHieght);
        gridLayout.setmCellWidth(screenWidth);
        gridLayout.setVerticalSpace(spaceHieght);
        gridLayout.setHorizontalSpace(spaceWidth);
        clearButton.setOnClickListener(this);
        int maxLength = getResources().getInteger(R.integer.qiye_max_length);
        // The filters run in this order, each on the previous one's output, so the length limit
        // counts only characters that passed the first two.
        nameEdit.setFilters(new InputFilter[]{charFilter, symbolFilter, new InputFilter.LengthFilter(maxLength)});
        if (getIntent().getExtras() != null) {
            this.setTitleText(getIntent().getExtras().getString(EXTRA_TITLE));
            // Called after setFilters, so the initial content also passes through the filters.
            setInitialContent(getIntent().getExtras().getString(EXTRA_CONTENT));
            companyId = getIntent().getExtras().getString(EXTRA_CONTENT_ID);
        }
        TextView save = (TextView) findViewById(R.id.include_title_operate_txt);
        save.setTextColor(getResources().getColor(R.color.app_orange));
        findViewById(R.id.include_title_txt_right).setEnabled(true);
        nameEdit.addTextChangedListener(new QiyeEditTextWatcher(this));
        TextView submitButton = (TextView) findViewById(R.id.include_title_operate_txt);
        // The watcher applies the rule on nameEdit to the save text view and is also passed to
        // setRightText with the save label.
        ValidationWatcher vw = new ValidationWatcher(submitButton, this, ValidationRules.addRule(
                new java.util.ArrayList(), nameEdit));
        vw.setStyleListener(ValidationStyles.defaultStyle);
        nameEdit.addTextChangedListener(vw);
        setRightText(this.getString(R.string.save), vw);
        // Sets only the initial state of the clear button, from the loaded content.
        if (nameEdit.getText().toString().length() == 0) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    final void submitName() {
        String name = nameEdit.getText().toString();
        // An unchanged name needs no request; finish then sees no change and closes directly.
        if (originalName != null && originalName.equals(name)) {
            finish();
            return;
        }
        UpdateOperate operate = new UpdateOperate();
        Bundle data = new Bundle();
        // company_id is always sent, as an empty string when companyId is empty.
        if (!StringUtils.isEmpty(companyId)) {
            data.putString("company_id", companyId);
        } else {
            data.putString("company_id", "");
        }
        data.putString("company_name", name);
        operate.requestUpdate(this.getApplicationContext(), data, new QiyeItemCallback(this, operate));
    }

    public void reloadHistory() {
        // With the list cleared, showHistory takes its empty branch, which hides the prompt and
        // removes every grid item.
        historyItems.clear();
        showHistory(historyItems);
    }

    @Override
    public void finish() {
        String name = nameEdit.getText().toString();
        // When originalName is null, as when the intent carried no extras, every finish shows the
        // dialog.
        if (originalName != null && originalName.equals(name)) {
            super.finish();
        } else {
            // The screen stays open here; the save and give-up buttons are handled by their own
            // listeners, and the save listener gets the current name.
            DialogUtils.showDoubleButtonDialog(QiyeEditActivity.this, 0, getString(R.string.prompt),
                    getString(R.string.prompt_give_up_edit), getString(R.string.save),
                    getString(R.string.give_up), new QiyeEditSaveClickListener(this, name),
                    new QiyeEditSubmitClickListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login opened by onResume the user stays on the screen to edit; only
        // another login retries the pending save. If login fails, the original name
        // is restored so the following finish() sees no change and closes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeLogin) {
                if (!loginOnResume) {
                    submitName();
                }
                loginOnResume = false;
            }
        } else {
            if (requestCode == requestCodeLogin) {
                nameEdit.setText(originalName);
                finish();
            }
        }
    }

    @Override
    public void onClick(View vId) {
        int id = vId.getId();
        if (id == R.id.include_title_btn_left) {
            finish();
        } else if (id == R.id.include_title_txt_right) {
            // An empty name is refused with a prompt instead of being sent.
            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                DialogUtils.showPromptGoodDialog(this, getString(R.string.error_resume_qiye_not_null),
                        new QiyeEmptyClickListener(this), null);
            } else {
                submitName();
            }
        } else if (id == R.id.user_info_clear_qiye_name) {// 清除按钮
            if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                // Clearing the field also drops the company id, so the next save sends an empty
                // company_id.
                nameEdit.setText("");
                companyId = "";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_qiye_edit_activity);
        initViews();
        City city = LocationManager2.getInstance().findCityOrArea(this.getApplicationContext());
        // cityId keeps its empty default when the location lookup finds no city.
        if (city != null) {
            cityId = city.getCityID();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!UserManager.getInstance().isLoggedIn(this)) {
            loginOnResume = true;
            openActivityForResult(LoginActivity.class, null, requestCodeLogin);
        }
    }

    private void setInitialContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            nameEdit.setText(content);
            // Places the cursor at the end of the text, capped by the integer resource read here.
            int max = getResources().getInteger(R.integer.nick_name_max_length);
            nameEdit.setSelection(Math.min(nameEdit.getText().length(), max));
        } else {
            nameEdit.setText("");
        }
        // Read back from the field rather than taken from content, because the filters and the
        // length limit may have changed the text, and finish compares against what the field
        // holds.
        originalName = nameEdit.getText().toString();
    }

    public void showHistory(ArrayList<HashMap<String, Object>> datas) {
        // Non-empty data adds new items without removing those already in the grid; null or empty
        // data hides the prompt and empties the grid.
        if (datas != null && datas.size() != 0) {
            this.resultPrompt.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(R.dimen.v3_padding_seventy));
            for (int i = 0; i < datas.size(); i++) {
                HashMap<String, Object> item = datas.get(i);
                String nickName = (String) item.get("nick_name");
                StringBuilder sb = new StringBuilder(nickName);
                String tipContent = null;
                // Each item shows its nick_name, followed by · and the city name when city_id
                // resolves to a city.
                City city = RegionDao.getInstance().findCityById((String) item.get("city_id"));
                if (city != null) {
                    tipContent = city.getCity();
                    // City names longer than two characters lose 市, so 广州市 shows as 广州, while a
                    // two-character name is kept whole.
                    if (tipContent.length() > 2) {
                        tipContent = tipContent.replace("市", "");
                    }
                    sb.append("·").append(tipContent);
                }
                final String tip = sb.toString();
                TextView textView = new TextView(this);
                textView.setLayoutParams(linearParams);
                textView.setText(tip);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(17);
                textView.setTextColor(Color.WHITE);
                textView.setSingleLine();
                textView.setBackgroundResource(R.drawable.v4_patch_item_bg);
                textView.setClickable(true);
                textView.setOnClickListener(new QiyeHistoryClickListener(this, item, tip));
                gridLayout.addView(textView);
                // Adding stops once the grid reports more lines than its maximum; the item that
                // crossed the limit stays in the grid.
                if (gridLayout.getLineCount() > gridLayout.getMaxCount()) {
                    return;
                }
            }
        } else {
            this.resultPrompt.setVisibility(View.GONE);
            gridLayout.removeAllViews();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == msgSaved) {
            BaseOperate operate = (UpdateOperate) msg.obj;
            if (operate.isSuccess()) {
                // Updated before the finish call below, so finish sees no change and closes
                // instead of showing the save dialog.
                originalName = nameEdit.getText().toString();
                Intent intent = new Intent();
                // The returned and stored name is trimmed, while originalName keeps the untrimmed
                // text.
                intent.putExtra(EXTRA_REQUEST_CONTENT, nameEdit.getText().toString().trim());
                intent.putExtra(EXTRA_REQUEST_CONTENT_ID, companyId);
                UserProfile user = UserManager.getInstance().loadUser(getApplicationContext());
                user.setCompanyName(nameEdit.getText().toString().trim());
                user.setCompanyId(companyId);
                UserManager.getInstance().saveUser(getApplicationContext(), user);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // On failure the server error is shown, and the screen stays open with the edit
                // intact.
                DialogUtils.showPromptGoodDialog(this, operate.getError(),
                        new QiyeNoopClickListener(this), null);
            }
        }
    }

}
