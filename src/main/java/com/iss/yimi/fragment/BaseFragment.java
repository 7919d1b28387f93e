/*
 * Base fragment that reports page start and end to two analytics agents in onResume and onPause,
 * and offers helpers that build an explicit Intent for a class with optional extras. It holds one
 * Handler instance that other classes reach through getHandler. refresh, init and onLoadData do
 * nothing here and exist for subclasses to override.
 */
package com.iss.yimi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
	@SuppressLint("HandlerLeak")
	private Handler handler = new FragmentHandler(this);

	public void refresh() {
	}

	public void init() {
	}

	public void onLoadData() {
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The Umeng page name is the full class name, while TalkingData gets the simple name.
		MobclickAgent.onPageEnd(getClass().getName());
		// getActivity() is used without a check here, so the fragment must be attached when it
		// pauses or resumes.
		TCAgent.onPageEnd(this.getActivity().getBaseContext(), getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		TCAgent.onPageStart(this.getActivity().getBaseContext(), getClass().getSimpleName());
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		startActivityAndFinish(cls, bundle, false);
	}

	public void startActivityAndFinish(Class<?> cls, Bundle bundle,
			boolean isFinish) {
		// Without an attached activity there is no context for the Intent, so the call does
		// nothing and finishes nothing.
		if (getActivity() == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		// The host activity is finished only after the new one has been started.
		if (isFinish) {
			getActivity().finish();
		}
	}

	public void startActivityForResultWithBundle(Class<?> cls, Bundle bundle,
			int requestCode) {
		// Any exception while building or starting the Intent is printed and swallowed, so the
		// caller gets no sign that it failed.
		try {
			Intent intent = new Intent();
			intent.setClass(getActivity(), cls);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, requestCode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Subclasses that receive messages must override this, because the base version throws at
	 * once.
	 */
	protected void handleMessage(Message msg) {
		throw new RuntimeException("You need overwrite handlerMessage method!");
	}
}
