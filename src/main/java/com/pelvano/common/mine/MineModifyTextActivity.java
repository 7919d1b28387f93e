/*
 * Edits a single-line profile or job value, then either saves it to the server or hands it back to
 * the caller. loadIntentData reads the type, title and initial content and installs a save button
 * wired to TextSaveListener. initView then sets the hint, tip and filters for that type and
 * attaches the clear-button helpers. saveField sends an UpdateOperate request whose UpdateCallback
 * posts a message with what 10000. handleMessage turns that message into an error dialog or a
 * RESULT_OK result that carries the text under "content".
 */
package com.pelvano.common.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.util.StringUtils;

public class MineModifyTextActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Must equal the literal 10000 that UpdateCallback sends. As a final field with a constant
	 * initializer, it can serve as a case label.
	 */
	final private int requestCode = 10000;

	public static String typeNick = "type_nick"; // 昵称
	public static String typeWechat = "type_wechat"; // 微信
	public static String typeName = "type_name"; // 真实姓名
	public static String typeMyName = "type_my_name";
	public static String typeSchoolName = "type_school_name"; // 学校
	public static String typeMyPosition = "type_my_position"; // 我的职位
	public static String typeJobName = "type_job_name"; // 职位名称
	public static String typeWorkPlace = "type_work_place"; // 工作地点
	public static String typeCompanyName = "type_company_name"; // 公司名称
	public static String typeCompanyNick = "type_company_nick"; // 公司简称
	public static String typeCompanyAddress = "type_company_address"; // 公司地址
	public static String typeJobName10 = "type_job_name_10"; // 职位名称10以内

	public static String extraType = "type";
	public static String extraTitle = "title";
	public static String extraInitContent = "init_content";
	/**
	 * Defaults to typeNick when no type extra arrives. These fields are package-private because
	 * the helper classes read type, editText, clearButton and context directly.
	 */
	String type = typeNick;
	EditText editText;
	ImageView clearButton;
	Context context;
	private String title = "";
	private String initContent = "";
	private TextView nameTipView;
	private TextView tipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.activity_mine_modify_text);
		// This must run before initView, which branches on type and uses title and initContent.
		loadIntentData();
		initView();

	}

	private void initView() {
		nameTipView = (TextView) findViewById(R.id.name_tip);
		editText = (EditText) findViewById(R.id.edittext);
		clearButton = (ImageView) findViewById(R.id.clear_content);
		tipView = (TextView) findViewById(R.id.tip);
		// Each branch sets the hint, tip and filters for one type, with limits ranging from 5
		// characters (typeMyName) to 40 (typeCompanyName). A type matching no branch gets none of
		// these set here.
		if (type.equals(typeNick)) {
			nameTipView.setVisibility(View.GONE);
			editText.setHint("请输入昵称");
			tipView.setText("不超过10个字");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		} else if (type.equals(typeWechat)) {
			nameTipView.setVisibility(View.GONE);
			editText.setHint("请输入微信号");
			tipView.setText("6-20字母、数字、下划线或减号");
			// Filters run in array order. PatternInputFilter rejects any insertion with a
			// character outside letters, digits, underscore and hyphen, and WhitespaceInputFilter
			// drops a lone space. The length filter then caps the text at 20; the minimum of 6 is
			// checked only on save.
			InputFilter patternFilter = new PatternInputFilter(MineModifyTextActivity.this);
			InputFilter whitespaceFilter = new WhitespaceInputFilter(MineModifyTextActivity.this);
			editText.setFilters(new InputFilter[] { patternFilter, whitespaceFilter, new InputFilter.LengthFilter(20) });
		} else if (type.equals(typeName)) {
			nameTipView.setVisibility(View.GONE);
			editText.setHint("请输入" + title);
			tipView.setText("真实姓名，能提高申请工作的成功率哦~");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		} else if (type.equals(typeMyName)) {
			nameTipView.setVisibility(View.GONE);
			editText.setHint("请输入" + title);
			tipView.setText("不超过5个字");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		} else if (type.equals(typeMyPosition) || type.equals(typeCompanyNick)) {
			nameTipView.setVisibility(View.GONE);
			editText.setHint("请输入" + title);
			tipView.setText("不超过8个字");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		} else if (type.equals(typeJobName) || type.equals(typeWorkPlace) || type.equals(typeSchoolName)) {
			nameTipView.setVisibility(View.GONE);
			editText.setHint("请输入" + title);
			tipView.setText("不超过20个字");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		} else if (type.equals(typeJobName10) ) {
			nameTipView.setVisibility(View.GONE);
			editText.setHint("请输入" + title);
			tipView.setText("不超过10个字");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		} else if (type.equals(typeCompanyName)) {
			nameTipView.setVisibility(View.GONE);
			editText.setHint("请输入" + title);
			tipView.setText("不超过40个字");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });
		} else if (type.equals(typeCompanyAddress)) {
			
			nameTipView.setVisibility(View.GONE);
			editText.setHint("请输入" + title);
			tipView.setText("不超过30个字");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		}
		// setText passes through the filters just installed, so a 12-character initial nickname
		// becomes its first 10.
		editText.setText(initContent);

		// These listeners are added after setText, so the initial text does not trigger the
		// watcher.
		editText.setOnFocusChangeListener(new FocusChangeListener(this));

		editText.addTextChangedListener(new ClearButtonWatcher(this));

		// 添加监听器
		clearButton.setOnClickListener(this);
	}

	@Override
	protected void handleMessage(Message msg) {

		switch (msg.what) {

		case requestCode:

			// msg.obj is the UpdateOperate that UpdateCallback attached. On failure its error goes
			// to a dialog and the screen stays open. On success the text, read again at this
			// moment, is returned under "content" and the activity finishes.
			BaseOperate operate = (UpdateOperate) msg.obj;
			if (!operate.isSuccess()) {
				DialogUtils.showPromptGoodDialog(this, operate.getError(), new EmptyClickListener(this), null);
			} else {
				Intent intent = new Intent();
				intent.putExtra("content", editText.getText().toString());
				this.setResult(BasicActivity.RESULT_OK, intent);
				this.finish();
			}
			break;

		}
	}

	private void loadIntentData() {
		showReturnButton();

		if (getIntent() != null && getIntent().getExtras() != null) {

			if (getIntent().getExtras().getString(extraType) != null) {
				type = getIntent().getExtras().getString(extraType);
			}
			if (getIntent().getExtras().getString(extraTitle) != null) {
				title = getIntent().getExtras().getString(extraTitle);
			}
			if (getIntent().getExtras().getString(extraInitContent) != null) {
				initContent = (getIntent().getExtras().getString(extraInitContent));
			}
		}

		// An empty or missing title falls back to a fixed default bar title.
		if (!StringUtils.isEmptyOrNull(title)) {
			this.setBarTitle(title);
		} else {
			this.setBarTitle("编辑");
		}

		ButtonConfig rightButton = new ButtonConfig(R.string.save, false, new TextSaveListener(this));
		this.setRightButton(rightButton);
	}

	/**
	 * An empty or null field name does nothing. The text is sent under the field name, and "name"
	 * under "user_name".
	 */
	public void saveField(String field) {
		if (StringUtils.isEmptyOrNull(field)) {
			return;
		}
		UpdateOperate operate = new UpdateOperate();
		Bundle bd = new Bundle();
		bd.putString(field.equals("name") ? "user_name" : field, editText.getText().toString());
		operate.requestUpdate(getApplicationContext(), bd, new UpdateCallback(this,operate));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_content:
			// 清空内容
			editText.setText("");
			editText.requestFocus();
			break;
		}
	}
}
