/*
 * Shows the instruction text from BasicConfigCache entry "10" and, on confirm, sends a request to
 * the fanxian URL. If the text is not cached yet, a timer polls for it once a second and posts it
 * to the handler, which stops the timer and shows it. The server reply comes back through
 * handleMessage and opens either MoneyNoFanxianPromptActivity or MoneyFanxianListActivity.
 * onActivityResult closes this screen when that screen returns.
 */
package com.iss.yimi.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.MoneyFanxianListActivity;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.http.HttpRequest;
import com.iss.yimi.util.BasicConfigCache;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.PrefsHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 提前奖励
 * 
 */
public class MoneyFanxianPromptActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * requestLogin and requestPrompt are request codes compared in onActivityResult; the msg codes
	 * tag handler messages.
	 */
	private final int requestLogin = 20200;
	private final int requestPrompt = 20201;
	private final int msgCheckResult = 20202;
	private final int msgContentLoaded = 20203;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_zhouxin_prompt_activity);
		// Sets the frist_use_fanxian preference to false every time this screen is created.
		PrefsHelper.getInstance(getApplicationContext()).putBoolean("frist_use_fanxian", false);
		setupViews();
	}

	private void setupViews()
	{
		setTitle("提前奖励");
		setBtnLeft(R.drawable.btn_back, this);
		findViewById(R.id.confirm).setOnClickListener(this);
		String content = BasicConfigCache.getInstruction("10");
		if (!StringUtils.isEmpty(content))
		{
			((TextView) findViewById(R.id.content)).setText(content);
		}
		else
		{
			((TextView) findViewById(R.id.content)).setText(getString(R.string.loading));
			// Runs first after 1000 ms and then every 1000 ms on the timer's own thread; posting
			// through the handler moves the text to the UI thread, where the timer is cancelled.
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					String content = BasicConfigCache.getInstruction("10");
					if (!StringUtils.isEmpty(content))
					{
						getHandler().sendMessage(getHandler().obtainMessage(msgContentLoaded, content));
					}
				}
			}, 1000, 1000);
		}
	}

	@Override
	protected void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case msgCheckResult:
				HttpRequest request = (HttpRequest) msg.obj;
				// Because || short-circuits, code 2082 skips checkResult and opens the no-reward
				// prompt; any other code continues only if checkResult accepts it.
				if (request.getCode() == 2082 || 
						request.checkResult(MoneyFanxianPromptActivity.this))
				{
					if (request.getCode() == 2082)
					{
						startOtherActivity(MoneyNoFanxianPromptActivity.class, null, requestPrompt);
					}
					else
					{
						startOtherActivity(MoneyFanxianListActivity.class, null, requestPrompt);
					}
				}
				break;
			case msgContentLoaded:
				// Null check because onDestroy may already have cancelled and cleared the timer.
				if (timer != null)
				{
					timer.cancel();
					timer = null;
				}
				String content = (String) msg.obj;
				((TextView) findViewById(R.id.content)).setText(content);
				break;
		}
	}
	
	/**
	 * Created with the instance, so it exists before setupViews schedules on it; onDestroy cancels
	 * it so polling stops with the screen.
	 */
	Timer timer = new Timer();
	
	@Override
	protected void onDestroy()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.include_title_btn_left:
				finish();
				break;
			case R.id.confirm:
				String url = ApiUrls.getFanxianUrl();
				Bundle params = new Bundle();
				final HttpRequest request = new HttpRequest();
				request.send(MoneyFanxianPromptActivity.this, url, params, new HttpRequest.RequestCallback()
				{
					@Override
					public void onComplete()
					{
						getHandler().sendMessage(getHandler().obtainMessage(msgCheckResult, request));
					}
				});
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A non-OK result for requestPrompt closes this screen without a result; an OK one is
		// passed on as RESULT_OK before closing.
		if (resultCode != RESULT_OK)
		{
			if (requestCode == requestLogin)
			{
				finish();
				return;
			}
			else if (requestCode == requestPrompt)
			{
				finish();
				return;
			}
		}
		if (resultCode == RESULT_OK && requestCode == requestPrompt)
		{
			setResult(RESULT_OK);
			finish();
		}
		else if (requestCode == requestPrompt)
		{
			setResult(RESULT_OK);
			finish();
		}
	};
}
