/*
 * Shows the outcome of a withdrawal request. It opens in a waiting state, with the count of 10 in
 * the description, and posts a timed task one second after the views are built. It then asks
 * ResultStatusOperate for the review status using the intent's "params" bundle. The answer comes
 * back through handleMessage, which stores the status and switches image, title, text and question
 * line to match. Every back path sets a result before finishing, and onDestroy removes the pending
 * task.
 */
package com.iss.yimi.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.mine.account.ResultStatusOperate;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.CircularButton;

/**
 * 提现结果
 */
public class WalletCashResultActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * handleMessage acts only on messages with this what value, and expects a ResultStatusOperate
	 * in obj.
	 */
	private final int loadMessageWhat = 10000;

	/**
	 * -1 is the value of Activity.RESULT_OK, so both back buttons and the back key report success
	 * to the caller.
	 */
	private final int resultOk = -1;

	/**
	 * The status codes below are compared with ResultStatusOperate.getStatus(); any value other
	 * than 2, 3 or 4 leaves the views as they were.
	 */
	private final int statusSuccess = 2;

	private final int statusWaiting = 4;

	private final int statusFailed = 3;

	/**
	 * Stays -1 until the first successful result is handled.
	 */
	int status = -1;

	/**
	 * Package-private, like contentText and handler, so other classes in this package can reach
	 * them.
	 */
	int waitingCount = 10;

	private ImageView statusImage;

	private TextView titleText;

	TextView contentText;

	private TextView questionText;

	private CircularButton backButton;

	/**
	 * Created during construction on the main thread, so posted tasks run on the UI thread.
	 */
	Handler handler = new Handler();

	/**
	 * The task gets this activity; it is posted in initViews and removed in onDestroy.
	 */
	Runnable pollTask = new WalletCashCountdownTask(this);

	private void initTitleBar() {

		setTitleText("提现");

		setLeftTitleButton(R.drawable.btn_back, this);

		setRightText(getString(R.string.v7_wallet_cash_description_txt), this);

	}

	/**
	 * Fields must be bound here before showStatus can run, because handleMessage writes to them.
	 */
	private void initViews() {
		statusImage = (ImageView) findViewById(R.id.image);
		titleText = (TextView) findViewById(R.id.title);
		contentText = (TextView) findViewById(R.id.content);
		questionText = (TextView) findViewById(R.id.question_description);
		backButton = (CircularButton) findViewById(R.id.back_wallet);
		backButton.setOnClickListener(this);

		statusImage.setImageResource(R.drawable.v7_wallet_cash_result_watting);
		titleText.setText(getString(R.string.v7_wallet_cash_apply_waitting));
		contentText.setText(getString(
				R.string.v7_wallet_cash_watting_description, waitingCount));
		questionText.setVisibility(View.GONE);

		// 1 * 1000 ms gives a delay of one second before pollTask first runs.
		handler.postDelayed(pollTask, 1 * 1000);

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.back_wallet || id == R.id.include_title_btn_left) {

			// The result is set before finish() so it reaches the caller.
			this.setResult(resultOk);
			finish();

		} else if (id == R.id.include_title_txt_right) {

			Bundle bundle = new Bundle();
			bundle.putString("title",
					getString(R.string.v7_wallet_cash_description_txt));
			// The instruction page id is passed as it stands; the web screen receives its title
			// and url under these keys.
			bundle.putString("url", ApiUrls.instructionUrl(16));
			openActivityWithBundleAndFinish(WebViewActivity.class, bundle,
					false);

		}

	}

	/** 加载视图布局 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_mine_wallet_cash_result_activity);
		initTitleBar();
		initViews();
		// The request starts only after initViews has put the waiting state on screen.
		loadApplyResult(getIntent().getBundleExtra("params"));
	}

	@Override
	protected void onDestroy() {
		// Removing pollTask stops it from firing against a destroyed activity.
		handler.removeCallbacks(pollTask);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(resultOk);
			this.finish();
			// Returning true consumes the back key, so the default handling does not finish the
			// activity a second time.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A logged-out user is sent away instead of being shown the result.
		if (!UserManager.getInstance().isLoggedIn(this)) {
			finish();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touching outside an input on touch-down hides the soft keyboard; the event is still
		// passed to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 获取申请提现审核结果
	 */
	public void loadApplyResult(Bundle paramsBundle) {

		// The same operate instance is handed to the callback, which later delivers it back in
		// message.obj.
		ResultStatusOperate statusOperate = new ResultStatusOperate();
		statusOperate.requestResultStatus(this, paramsBundle,
				new WalletCashResultCallback(this, statusOperate));

	}

	/**
	 * Failed and success both show the question line; waiting hides it.
	 */
	private void showStatus(int status, String retMsg) {
		if (status == statusFailed) {
			// 审核失败
			statusImage.setImageResource(R.drawable.v7_wallet_cash_result_failed);
			titleText.setText(getString(R.string.v7_wallet_cash_apply_failed));
			contentText.setText(retMsg);
			questionText.setVisibility(View.VISIBLE);
			questionText.setText(getString(R.string.v7_wallet_cash_failed_question_description));
		} else if (status == statusSuccess) {
			// 审核成功
			statusImage
					.setImageResource(R.drawable.v7_wallet_cash_result_success);
			titleText.setText(getString(R.string.v7_wallet_cash_apply_success));
			contentText.setText(retMsg);
			questionText.setVisibility(View.VISIBLE);
			questionText.setText(getString(R.string.v7_wallet_cash_failed_question_description));
		} else if (status == statusWaiting) {
			// 审核中,显示等待视图
			statusImage
					.setImageResource(R.drawable.v7_wallet_cash_result_watting);
			titleText.setText(getString(R.string.v7_wallet_cash_apply_waitting));
			contentText.setText(retMsg);
			questionText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleMessage(Message message) {

		if (message.what == loadMessageWhat) {
			ResultStatusOperate operate = (ResultStatusOperate) message.obj;
			// When handleResult rejects the response, status and views keep their previous values.
			if (!operate.handleResult(this)) {
				return;
			}
			status = operate.getStatus();
			showStatus(status, operate.getRetMsg());
		}
	}

}
