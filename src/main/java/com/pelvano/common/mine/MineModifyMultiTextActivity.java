/*
 * Edits a long free-text value and hands it back to the caller. onCreate first reads the type,
 * title and initial content from the intent extras. It then sets the bar title and a save button
 * wired to MultiTextSaveListener. Only after that does it build the views, because initView
 * depends on the values already loaded. The type picks the hint and the character limit, and the
 * save listener reads type and editText back from this activity.
 */
package com.pelvano.common.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.util.StringUtils;

public class MineModifyMultiTextActivity extends BasicActivity implements View.OnClickListener {





	public static String typeHobbies = "type_hobbies"; // 类型
	public static String typeWorkContent = "type_work_content"; // 类型

	/**
	 * Keys of the intent extras read by loadIntentData. A missing or null extra leaves the field's
	 * default in place, such as typeHobbies for the type.
	 */
	public static String extraType = "type";
	public static String extraTitle = "title";
	public static String extraInitContent = "init_content";
	EditText editText;
	String type = typeHobbies;
	private String title = "";
	private String initContent = "";
	private Context context;
	private TextView tipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.activity_mine_modify_multi_text);
		loadIntentData();
		initView();
	}

	private void initView() {
		editText = (EditText) findViewById(R.id.edittext);
		tipView = (TextView)findViewById(R.id.tip);
		// Hobbies cap input at 500 characters and work content at 800; any other type gets no
		// hint, tip or length filter. setText runs after the filters, so a 600-character initial
		// text under hobbies is cut to its first 500.
		if (type.equals(typeHobbies)) {
			editText.setHint("请输入你的" + title);
			tipView.setText("最多可输入500字");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
		}else if (type.equals(typeWorkContent)) {
			editText.setHint("请输入你的" + title);
			tipView.setText("最多可输入800字");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(800) });
		}
		editText.setText(initContent);
	}

	private void loadIntentData() {
		showReturnButton();

		if (getIntent() != null && getIntent().getExtras() != null) {

			if (getIntent().getExtras().getString(extraType)!=null) {
				type = getIntent().getExtras().getString(extraType);
			}
			if (getIntent().getExtras().getString(extraTitle)!=null) {
				title = getIntent().getExtras().getString(extraTitle);
			}
			if (getIntent().getExtras().getString(extraInitContent)!=null) {
				initContent = (getIntent().getExtras().getString(extraInitContent));
			}
		}

		if (!StringUtils.isEmptyOrNull(title)) {
			this.setBarTitle(title);
		} else {
			this.setBarTitle("编辑");
		}

		ButtonConfig rightButton = new ButtonConfig(R.string.save, false, new MultiTextSaveListener(this));
		this.setRightButton(rightButton);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void onSubmit(String field) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
}
