/*
 * Shared base for the gallery pages. The title-bar helpers look up the include_title_* views in
 * whatever layout the subclass has set. The startOtherActivity overloads wrap building the Intent.
 * finish hides the soft keyboard before closing. Messages posted to getHandler are passed to
 * handlerMessage, which throws unless a subclass overrides it.
 */
package com.sobot.chat.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobot.chat.R;

/**
 * 基类
 */
@SuppressLint("HandlerLeak")
public class BaseActivity extends Activity {

	/**
	 * A Handler built without a Looper binds to the thread creating the activity, so handleMessage
	 * runs on that thread.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			handlerMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window paints no default background, so only the content layout's own background
		// shows.
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 设置title text
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// setContentView must run first. Otherwise findViewById returns null, the
		// NullPointerException is caught and printed, and the title stays unchanged.
		try {
			TextView txt = (TextView) findViewById(R.id.include_title_txt);
			txt.setText(title);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取title text
	 */
	public String getTitleStr() {
		// Stays empty when the title view is missing from the layout.
		String titleStr = "";
		try {
			TextView txt = (TextView) findViewById(R.id.include_title_txt);
			titleStr = txt.getText().toString().trim();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return titleStr;

	}

	/**
	 * 设置Btn left
	 */
	public void setBtnLeft(int d, View.OnClickListener listener) {
		// The click listener is set on the whole include_title_btn_left layout, so a listener
		// compares v.getId() against that id, not the image's.
		try {
			LinearLayout layout = (LinearLayout) findViewById(R.id.include_title_btn_left);
			layout.setVisibility(View.VISIBLE);
			layout.setOnClickListener(listener);
			ImageView view = (ImageView) findViewById(R.id.include_title_img_left);
			view.setImageResource(d);
		} catch (NullPointerException e) {
			e.printStackTrace();

		}

	}

	/**
	 * 设置Btn right
	 */
	public void setBtnRight(int d, View.OnClickListener listener) {
		try {
			LinearLayout layout = (LinearLayout) findViewById(R.id.include_title_btn_right);
			// A null listener hides the right button, and the drawable d is then ignored.
			if (listener == null) {
				layout.setVisibility(View.GONE);

			} else {
				layout.setVisibility(View.VISIBLE);
				layout.setOnClickListener(listener);
				ImageView view = (ImageView) findViewById(R.id.include_title_img_right);
				view.setImageResource(d);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 开启一个Activity
	 * 
	 * @param cla
	 *            class名字
	 */
	public void startOtherActivity(Class<?> cla) {
		// The overloads chain: (cla) goes to (cla, null), which goes to (cla, null, false).
		startOtherActivity(cla, null);
	}

	public void startOtherActivity(Class<?> cla, Bundle bundle) {
		startOtherActivity(cla, bundle, false);
	}

	public void startOtherActivity(Class<?> cla, Bundle bundle, boolean finish) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, cla);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		if (finish) {
			finish();
		}
	}

	public void startOtherActivity(Class<?> cla, Bundle bundle, boolean finish, int flags) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, cla);
		// setFlags replaces any flags on the intent instead of adding to them.
		intent.setFlags(flags);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		if (finish) {
			finish();
		}
	}

	/**
	 * The result comes back through onActivityResult with this requestCode. This variant never
	 * finishes the current page.
	 */
	public void startOtherActivity(Class<?> cla, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, cla);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	protected void handlerMessage(Message msg) {
		// A subclass that posts to getHandler must override this, or each message throws a
		// RuntimeException on delivery.
		throw new RuntimeException("You need overwrite handlerMessage method!");
	}

	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public void finish() {

		try {
			// hideSoftInputFromWindow needs the focused view's window token; with no focused view
			// there is nothing to hide.
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (NullPointerException npe) {

		}

		// Runs whether or not hiding the keyboard succeeded.
		super.finish();
	}
}
