/*
 * Shows a lottery page for a logged-in user: a title image, a list of users that scrolls by
 * itself, and share and lottery buttons. The login check runs in onCreate and onResume. When there
 * is no login, onResume opens LoginActivity with REQUEST_LOGIN, and onActivityResult then either
 * finishes the page or loads the detail. handleMessage receives the detail under MSG_LOAD_DETAIL,
 * switches between the not-started and started panels, and calls showDetail. showDetail refills
 * the users list that backs the adapter and restarts scrolling, and the scroll timer follows
 * onResume and onPause.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.util.FileManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.pelvano.common.account.LoginActivity;
import com.iss.yimi.activity.service.adapter.LotteryUserAdapter;
import com.iss.yimi.activity.service.request.LotteryDetailInfo;
import com.iss.yimi.sns.SnsCallbackManager;
import com.iss.yimi.model.ShareItem;
import com.iss.yimi.util.BitmapUtil;
import com.iss.yimi.util.DialogUtil;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.ScreenUtil;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.ShareDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LotteryDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * startScroll runs the timer only when the list is larger than this, so 7 users scroll and 6
	 * do not.
	 */
	private final int MIN_SCROLL_COUNT = 6;
	/**
	 * When a message has this what, handleMessage casts its obj to LotteryDetailInfo.
	 */
	private final int MSG_LOAD_DETAIL = 10000;
	public final int REQUEST_LOGIN = 20000;
	public final int REQUEST_LOTTERY = 20001;

	private ListView listView = null;
	/**
	 * The adapter holds this same list instance, and showDetail changes it in place, so the field
	 * must not be reassigned after initViews.
	 */
	private ArrayList<JSONObject> users = null;
	private LotteryUserAdapter adapter = null;

	ImageView titleBg = null;
	/**
	 * The 480 default is replaced in onCreate by the real screen width. That width scales both the
	 * default and the remote title images.
	 */
	private int screenWidth = 480;

	private Bitmap titleBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lottery_detail_activity);

		screenWidth = ScreenUtil.getScreenSize(this)[0];
		// The bitmap is built before initViews, which puts it on titleBg.
		titleBitmap = BitmapUtil.getInstance().scaleToWidth(
				BitmapFactory.decodeResource(getResources(), R.drawable.lottery_title_default), screenWidth);

		initViews();

		// Without a login nothing loads here. onResume, which runs after onCreate, opens login
		// instead, and a successful result loads the detail.
		if (UserManager.getInstance().isLogin(this)) {
			loadLotteryDetail();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLogin(this)) {
			startOtherActivity(LoginActivity.class, null, REQUEST_LOGIN);
		} else {
			// This restarts the scrolling that onPause stopped, and does nothing when the list has
			// 6 or fewer users.
			startScroll();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopScroll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check stops the bitmap from being recycled twice.
		if (titleBitmap != null && !titleBitmap.isRecycled()) {
			titleBitmap.recycle();
		}
		if (users != null) {
			users.clear();
		}
	}

	private void initViews() {
		setTitle(getString(R.string.lottery_activity));

		setBtnLeft(R.drawable.btn_back, this);
		setOperateTxt(getString(R.string.lottery_history), this);

		titleBg = (ImageView) findViewById(R.id.lottery_title_bg);
		titleBg.setImageBitmap(titleBitmap);

		users = new ArrayList<JSONObject>();
		adapter = new LotteryUserAdapter(this, users);

		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setFocusable(false);

		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.lottery).setOnClickListener(this);
	}

	private void loadLotteryDetail() {
		LotteryDetailInfo info = new LotteryDetailInfo();
		// The callback is given this activity and the same info object that was used for the
		// request.
		info.request(this, null, new LotteryInfoCallback(this, info));
	}

	private void showDetail(LotteryDetailInfo info) {
		setTitle(info.getTitle());
		// The cache file is the image cache directory plus a file name taken from the image URL.
		String cachePath = FileManager.getInstance().getDirPath(this, "/YIMI/cache/img/")
				+ FileManager.getInstance().getFileName(info.getImageUrl());
		// The tag records which URL the title view is meant to show.
		titleBg.setTag(info.getImageUrl());
		AsyncImageLoader.getInstance().loadImage(this, info.getImageUrl(), cachePath, screenWidth,
				new ImageLoadCallback(this));

		if (info.getLotteryCount() == 0) {
			findViewById(R.id.lottery_prompt).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.lottery_prompt).setVisibility(View.GONE);
		}
		// Clearing and refilling the list in place keeps the adapter's reference valid before it
		// is notified.
		users.clear();
		users.addAll(info.getUserList());
		adapter.notifyDataSetChanged();

		if (users.size() == 0) {
			findViewById(R.id.lottery_no_user).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.lottery_no_user).setVisibility(View.GONE);
		}

		// Scrolling starts again so that it follows the new list size.
		startScroll();
	}

	private Timer scrollTimer = null;
	private TimerTask scrollTask = null;

	private void stopScroll() {
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}

		if (scrollTimer != null) {
			scrollTimer.cancel();
			scrollTimer = null;
		}
	}

	// Auto-scrolls the user list only when it holds more entries than fit on screen
	private void startScroll() {
		// Stopping first means repeated calls, as from onResume and then showDetail, never leave
		// two timers running.
		stopScroll();
		if (users != null && users.size() > MIN_SCROLL_COUNT) {
			scrollTimer = new Timer();
			scrollTask = new AutoScrollTask(this, listView);

			// The task runs every 20 ms after a 20 ms delay, which is about 50 ticks a second.
			scrollTimer.schedule(scrollTask, 20, 20);
		}
	}

	private ShareDialog shareDialog = null;

	private void showShareDialog() {
		ShareItem item = new ShareItem();

		item.setShare_source("1");
		item.setTitle(getString(R.string.share_title_choujiang));
		item.setContent(getString(R.string.share_content_choujiang));
		item.setUrl("http://www.app.example/download1/for_app.html");

		// Any earlier dialog is closed before it is replaced.
		if (shareDialog != null) {
			shareDialog.close();
		}
		shareDialog = new ShareDialog(this);
		shareDialog.setShareItem(item);
		shareDialog.setSnsPostListener(new ShareResultCallback(this));

		shareDialog.show(getWindow().getDecorView());
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOAD_DETAIL:
			LotteryDetailInfo info = (LotteryDetailInfo) msg.obj;
			if (info.isSuccess()) {
				findViewById(R.id.lottery_not_start).setVisibility(View.GONE);
				findViewById(R.id.lottery_start).setVisibility(View.VISIBLE);

				showDetail(info);
			} else {
				// error code 3005: the lottery has not started
				if (info.getErrorCode() == 3005) {
					findViewById(R.id.lottery_not_start).setVisibility(View.VISIBLE);
					findViewById(R.id.lottery_start).setVisibility(View.GONE);
				} else {
					// Any other failure keeps the started panel visible and shows a confirm dialog
					// with retry and cancel callbacks.
					findViewById(R.id.lottery_not_start).setVisibility(View.GONE);
					findViewById(R.id.lottery_start).setVisibility(View.VISIBLE);

					DialogUtil.showConfirmDialog(this, info.getErrorMessage(), new LoginRetryCallback(this),
							new CancelCallback(this));
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to SnsCallbackManager first, whatever the request code.
		SnsCallbackManager.getInstance().onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			if (requestCode == REQUEST_LOGIN) {
				// A login that does not return OK ends this page, because the page is only shown
				// to logged-in users.
				finish();
			}
		} else {
			switch (requestCode) {
			case REQUEST_LOGIN:
				loadLotteryDetail();
				break;
			case REQUEST_LOTTERY:
				// A successful lottery passes RESULT_OK on to whatever started this activity.
				setResult(RESULT_OK);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			finish();
			break;
		case R.id.include_title_txt_right:
			startOtherActivity(LotteryHistoryActivity.class);
			break;
		case R.id.share:
			showShareDialog();
			break;
		case R.id.lottery:
			startOtherActivity(LotteryActivity.class, null, REQUEST_LOTTERY);
			break;
		}
	}
}
