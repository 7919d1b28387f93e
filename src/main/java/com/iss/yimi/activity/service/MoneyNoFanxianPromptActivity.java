/*
 * Tells the user no early reward is available. It shows the text of BasicConfigCache entry "12"
 * when present and otherwise keeps the layout's own text. The title's right-hand text opens help
 * page 8 in WebViewActivity, while back and confirm both finish with RESULT_OK, which
 * MoneyFanxianPromptActivity answers by closing too.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.util.BasicConfigCache;
import com.iss.yimi.util.NoUnderlineSpan;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.PrefsHelper;

/**
 * 无提前奖励提示
 * 
 */
public class MoneyNoFanxianPromptActivity extends BaseActivity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_no_fanxian_prompt_activity);
		PrefsHelper.getInstance(getApplicationContext()).putBoolean("frist_use_fanxian", false);
		setupViews();
	}

	private void setupViews()
	{
		setTitle("提前奖励");
		setOperateTxt("说明", this);
		setBtnLeft(R.drawable.btn_back, this);
		String content = BasicConfigCache.getInstruction("12");
		TextView kefuTel = (TextView) findViewById(R.id.kefu_tel);
		// Link color and NoUnderlineSpan are applied only when the phone text is already
		// Spannable; the span covers the whole text, from 0 to its length.
		if (kefuTel.getText() instanceof Spannable)
		{
			NoUnderlineSpan sp = new NoUnderlineSpan();
			Spannable s = (Spannable)kefuTel.getText();
			kefuTel.setLinkTextColor(getResources().getColor(R.color.v5_fanxian_green));
			s.setSpan(sp, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		if (!StringUtils.isEmpty(content))
		{
			((TextView) findViewById(R.id.content)).setText(content);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.include_title_btn_left:
				// Back also reports RESULT_OK, so a caller waiting on that result treats leaving
				// this way the same as confirming.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.include_title_txt_right:
				Bundle args = new Bundle();
				args.putString("title", "提前奖励说明");
				args.putString("url", ApiUrls.getHelpUrl(8));
				// Opens the help page without finishing this screen, so returning lands back here.
				startOtherActivity(WebViewActivity.class, args, false);
				break;
			case R.id.confirm:
				setResult(RESULT_OK);
				finish();
				break;
		}
	}
}
