/*
 * Tells the user no zhouxin is available. It shows the text of BasicConfigCache entry "11" when
 * present and otherwise keeps the layout's own text. The title's right-hand text opens help page 6
 * in WebViewActivity; back and confirm both finish with RESULT_OK, and MoneyZhouxinPromptActivity
 * closes on that result.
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
 * 无周薪提示
 * 
 */
public class MoneyNoZhouxinPromptActivity extends BaseActivity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_no_zhouxin_prompt_activity);
		// Sets the frist_use_zhouxin preference to false every time this screen is created.
		PrefsHelper.getInstance(getApplicationContext()).putBoolean("frist_use_zhouxin", false);
		setupViews();
	}

	private void setupViews()
	{
		setTitle("周薪");
		setOperateTxt("说明", this);
		setBtnLeft(R.drawable.btn_back, this);
		String content = BasicConfigCache.getInstruction("11");
		TextView kefuTel = (TextView) findViewById(R.id.kefu_tel);
		// Styling happens only when the phone text is Spannable; the link color is set and
		// NoUnderlineSpan covers the text from 0 to its length.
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
				// Both back and confirm end with RESULT_OK, so the caller sees the same outcome
				// either way.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.include_title_txt_right:
				Bundle args = new Bundle();
				args.putString("title", "周薪说明");
				args.putString("url", ApiUrls.getHelpUrl(6));
				startOtherActivity(WebViewActivity.class, args, false);
				break;
			case R.id.confirm:
				setResult(RESULT_OK);
				finish();
				break;
		}
	}
}
