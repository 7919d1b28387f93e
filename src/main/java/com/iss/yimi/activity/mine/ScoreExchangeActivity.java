/*
 * Screen for exchanging score points for lottery chances. Once login is confirmed, loadScore
 * fetches the current score, lottery count and exchange unit, and the MSG_LOAD_SCORE case of
 * handleMessage stores them and redraws. An exchange sends a ScoreRequest; its MSG_REFRESH_SCORE
 * result starts count animations on background threads, given MSG_UPDATE_CURRENT and
 * MSG_UPDATE_LOTTERY as their message codes. currentScore, lotteryScore and exchangeUnit are the
 * state shared by the click, refresh and animation code.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.LotteryActivity;
import com.iss.yimi.activity.service.request.ScoreRequest;
import com.iss.yimi.activity.service.request.ScoreRequest2;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.CircularButton;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

/**
 * 积分兑换界面
 *
 */
public class ScoreExchangeActivity extends BaseActivity implements 
		android.view.View.OnClickListener {
    public static final String EXTRA_HIDDEN_RIGHT_BTN = "hidden_right_btn";
    
	/**
	 * Display cap for the score in refreshViews, e.g. 123456 is shown as 99999; the stored value
	 * itself is not capped.
	 */
	private final int MAX_SCORE = 99999;
	// 消息
	private final int MSG_LOAD_SCORE = 10000;
	private final int MSG_REFRESH_SCORE = 10001;
	private final int MSG_UPDATE_CURRENT = 10002;
	private final int MSG_UPDATE_LOTTERY = 10003;
	private final int MSG_ENABLE_EXCHANGE = 10004;

	/**
	 * Request codes checked in onActivityResult; a login that does not return RESULT_OK closes
	 * this screen.
	 */
	public final int REQUEST_LOGIN = 20000;
	// 去抽奖
	public final int REQUEST_LOTTERY = 20001;
	// 当前积分
	private int currentScore = 0;
	// 当前剩余抽奖次数
	private int lotteryScore = 0;
	// 兑换需要的积分
	private int exchangeUnit = 100;

	private TextView currentScoreTxt = null;
	private TextView lotteryScoreTxt = null;
	private CircularButton exchangeBtn = null;

	ArrayList<Runnable> pendingTasks = null;

	/**
	 * 立即兑换
	 */
	private void exchangeScore() {
		// When the score is short of one unit, a prompt shows the shortfall, e.g. unit 100 with 40
		// points asks for 60 more.
		if (currentScore < exchangeUnit) {
			DialogUtils.showPromptGoodDialog(this, getString(R.string.error_go_to_get_score_int, (exchangeUnit - currentScore)),
                    new ScoreExchangeCloseListener(this),
                    null);
		} else {
			// The button stays disabled until MSG_ENABLE_EXCHANGE or a failed exchange. RESULT_OK
			// tells the caller the score may have changed.
			exchangeBtn.setEnabled(false);
            setResult(RESULT_OK);
			ScoreRequest request = new ScoreRequest();
			request.send(this, null, new ScoreExchangeSubmitCallback(this, request));
		}
	}

	private void initView() {
		setTitleText(getString(R.string.mine_score_exchange));
		setLeftTitleButton(R.drawable.btn_back, this);
        if (getIntent().getExtras() == null || !getIntent().getExtras().getBoolean(EXTRA_HIDDEN_RIGHT_BTN, false)) {
            setRightText(getString(R.string.score_exchange_to_lottery), this);
        }

		currentScoreTxt = (TextView) findViewById(R.id.score_exchange_current);
		lotteryScoreTxt = (TextView) findViewById(R.id.score_exchange_lottery);
		exchangeBtn = (CircularButton) findViewById(R.id.exchange);

		TextView txt = (TextView) findViewById(R.id.score_exchange_to_get_score_prompt);
		txt.setText(getString(R.string.score_exchange_to_get_score_prompt_int, exchangeUnit));

		exchangeBtn.setOnClickListener(this);
	}

	/**
	 * 加载当前积分，并在成功加载后刷新界面
	 */
	private void loadScore() {
		// handleMessage's MSG_LOAD_SCORE case casts msg.obj to ScoreRequest2 and reads the loaded
		// values from it.
		ScoreRequest2 request = new ScoreRequest2();
		request.send(this, null, new ScoreExchangeCallback(this, request));
	}

	private void refreshViews() {
		currentScoreTxt.setText(String.valueOf(Math.min(MAX_SCORE, currentScore)));
		lotteryScoreTxt.setText(String.valueOf(lotteryScore));

		TextView txt = (TextView) findViewById(R.id.score_exchange_to_get_score_prompt);
		txt.setText(getString(R.string.score_exchange_to_get_score_prompt_int, exchangeUnit));
		
		txt = (TextView) findViewById(R.id.score_exchange_to_get_score);
		// Shows how many points remain to the next full unit, e.g. 250 points with unit 100 shows
		// 50; a zero score, an exact multiple or a non-positive unit shows the plain text, and the
		// unit check keeps the modulo from dividing by zero.
		if (currentScore <= 0 || exchangeUnit <= 0 || (currentScore % exchangeUnit) == 0) {
			txt.setText(getString(R.string.score_exchange_to_get_score));
		} else {
			txt.setText(getString(R.string.score_exchange_to_get_score_int, (exchangeUnit - (currentScore % exchangeUnit))));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from login or lottery with RESULT_OK reloads the score.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LOTTERY:
			case REQUEST_LOGIN:
				loadScore();
				break;
			}
		} else if (requestCode == REQUEST_LOGIN) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view is disabled while the click is handled, to ignore repeat taps; the
		// exchange case re-enables it at once because exchangeScore controls that button's state
		// itself.
		v.setEnabled(false);
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			finish();
			break;
		case R.id.include_title_txt_right:
			Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_HIDDEN_RIGHT_BTN, true);
			openActivityForResult(LotteryActivity.class, bundle, REQUEST_LOTTERY);
			break;
		case R.id.exchange:
			v.setEnabled(true);
			exchangeScore();
			return;
		default:
			break;
		}
		
		v.setEnabled(true);
	}

	/**
	 * 页面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_exchange_activity);
		initView();
		// Without login the score is not loaded here; onResume opens the login screen, and a
		// successful result loads it.
		if (UserManager.getInstance().isLoggedIn(this)) {
			loadScore();
		}
	}

	@Override
	public void onResume(){
		super.onResume();

        if(!UserManager.getInstance().isLoggedIn(this)){
			openActivityForResult(LoginActivity.class,null, REQUEST_LOGIN);
        }
	}

	/**
	 * Splits the change into steps: unit is one hundredth of the distance, at least 1; large
	 * changes tick every 20 ms, smaller ones spread over about 2 seconds, e.g. 500 to 300 uses
	 * steps of 2 at 20 ms, and 100 to 60 uses steps of 1 at 50 ms.
	 */
	private void animateScore(int start, int end, int handlerWhat) {
		if (start == end) {
			return;
		}
		int distance = start - end;
		int unit = Math.abs(distance) / 100;
		if (unit <= 1) {
			unit = 1;
		}
		int sleepTime = unit > 1 ? 20 : 2000 / Math.abs(distance);
		Thread thread = new Thread(new ScoreCountAnimator(this, start, end, unit, handlerWhat, sleepTime));
		thread.start();
	}

	/**
	 * 消息处理
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOAD_SCORE:
			ScoreRequest2 loadRequest = (ScoreRequest2) msg.obj;
			if (!loadRequest.handleResult(this.getApplicationContext())) {
				break;
			}
			currentScore = loadRequest.getCurrentScore();
			lotteryScore = loadRequest.getLotteryTimes();
			exchangeUnit = loadRequest.getExchangeBase();
			refreshViews();
			break;
		case MSG_REFRESH_SCORE:
			ScoreRequest request = (ScoreRequest) msg.obj;
			if (!request.handleResult(this.getApplicationContext())) {
				exchangeBtn.setEnabled(true);
				break;
			}
			// Animations start from the old values, so the fields are overwritten only after both
			// are launched.
			animateScore(currentScore, request.getCurrentScore(), MSG_UPDATE_CURRENT);
			animateScore(lotteryScore, request.getLotteryTimes(), MSG_UPDATE_LOTTERY);
			currentScore = request.getCurrentScore();
			lotteryScore = request.getLotteryTimes();
			exchangeUnit =  request.getExchangeBase();
			break;
		case MSG_UPDATE_CURRENT:
			currentScoreTxt.setText(msg.obj.toString());
			break;
		case MSG_UPDATE_LOTTERY:
			lotteryScoreTxt.setText(msg.obj.toString());
			break;
		case MSG_ENABLE_EXCHANGE:
			exchangeBtn.setEnabled(true);
			break;
		}
	}
}
