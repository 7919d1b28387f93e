/*
 * Shows a newcomer red packet screen whose content slides up from the bottom when created and
 * slides back down, while the whole layout fades, when closed. Tapping the packet image or the
 * close button, or pressing Back, runs the same closing animation. The activity finishes only when
 * the slide-out ends. Creating the screen also stops NewcomerPackageService.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.ScoreMoneyRequest;
import com.iss.yimi.service.NewcomerPackageService;

/**
 * 
 * 新人红包
 * 
 */
public class NewcomerPackageActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context;
	private LinearLayout rootLayout;
	LinearLayout contentLayout;
	private ImageView closeButton, receivePackageImage;
	/**
	 * Message code checked in handleMessage; a message with this code must carry a
	 * ScoreMoneyRequest in obj, or the cast fails.
	 */
	public final int requestCode = 20000;

	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.layout);
		contentLayout = (LinearLayout) findViewById(R.id.layout1);
		receivePackageImage = (ImageView) findViewById(R.id.receive_package_image);
		closeButton = (ImageView) findViewById(R.id.close);

		receivePackageImage.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		Intent service = new Intent();
		service.setClass(this, NewcomerPackageService.class);
		stopService(service);
		onInitComplete();
	}

	public void closePackage() {
		// Moves the content from its place down by one full parent height (Y delta 0.0 to 1.0),
		// which takes it off the bottom edge.
		TranslateAnimation contentPackage = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f);
		contentPackage.setDuration(500);
		contentPackage.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				NewcomerPackageActivity.this.finish();
				// Passing 0 for both transitions turns off the default window animation, so the
				// slide-out is the only exit effect.
				NewcomerPackageActivity.this.overridePendingTransition(0, 0);
			}
		});
		contentLayout.startAnimation(contentPackage);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		// The fade lasts 600 ms and the slide 500 ms, so finish() runs from the slide's end before
		// the fade completes.
		alphaAnimation.setDuration(600);
		rootLayout.startAnimation(alphaAnimation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.receive_package_image:
			closePackage();
			break;
		case R.id.close:
			closePackage();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_mine_newcomer_package_activity);
		this.context = this;
		initViews();

		// Reverse of closePackage: the content starts one parent height below (Y 1.0) and moves up
		// to its laid-out place (Y 0.0).
		TranslateAnimation contentPackage = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		contentPackage.setDuration(500);
		contentLayout.startAnimation(contentPackage);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePackage();
			// Consuming Back keeps the default finish from cutting off the closing animation.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = this.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		// Sets the window back to fully opaque each time the activity becomes visible.
		windowParams.alpha = 1.0f;
		window.setAttributes(windowParams);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case requestCode:
			if (!((ScoreMoneyRequest) msg.obj).handleResult(NewcomerPackageActivity.this))
				;
			break;
		}
	}

	private void onInitComplete() {

	}
}
