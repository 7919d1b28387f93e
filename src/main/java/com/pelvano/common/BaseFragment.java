/*
 * Base fragment with helpers that start activities, with or without finishing the host, or for a
 * result. It also gives subclasses empty hooks and a factory for a Handler bound to this fragment.
 * A result with request code 9999 triggers onReturnedFromChild.
 */
package com.pelvano.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	/**
	 * These are mutable statics shared by every fragment, so a change to them applies everywhere.
	 */
	public static int SHORT_DELAY = 200;
	public static int LONG_DELAY = 500;

	/**
	 * 跳转activity
	 * 
	 * @param cls
	 */
	public void openActivity(Class<?> cls) {
		this.openActivity(cls, null);
	}

	/**
	 * 创建一个mHandler
	 * 
	 * @return
	 */
	public Handler getHandler() {
		// Each call builds a new FragmentHandler.
		return new FragmentHandler(this);
	}

	public void initData() {
	}

	public void initViews() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 9999 reaches the hook, whatever the result code is. So opening a child
		// with openActivityForResult(cls, bundle, 9999) is what leads to onReturnedFromChild.
		if (requestCode == 9999)
			onReturnedFromChild();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 跳转Activity
	 * 
	 * @param cls
	 * @param bundle
	 */
	public void openActivity(Class<?> cls, Bundle bundle) {
		this.openActivityAndFinish(cls, bundle, false);
	}

	public void openActivityAndFinish(Class<?> cls, Bundle bundle,
			boolean finish) {
		// A fragment that is not attached has no activity, so the call returns without starting
		// anything.
		if (getActivity() == null)
			return;
		Intent intent = new Intent();
		intent.setClass(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		// The host finishes only after the new activity has been started.
		if (finish) {
			getActivity().finish();
		}

	}

	/**
	 * 跳转Activity
	 * 
	 * @param cls
	 * @param bundle
	 */
	public void openActivityForResult(Class<?> cls, Bundle bundle,
			int requestCode) {

		// Failures here, such as having no attached activity, are caught and only printed, so the
		// caller is not told.
		try {
			Intent intent = new Intent();
			intent.setClass(getActivity(), cls);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected boolean isLoadingEnabled() {
		return false;
	}

	/**
	 * 处理Message消息
	 * 
	 * @param msg
	 */
	protected void handleMessage(Message msg) {
		// The default throws, so subclasses that route messages here must override it.
		throw new RuntimeException("You need overwrite handlerMessage method!");
	}

	/**
	 * 从其他activity返回
	 */
	protected void onReturnedFromChild() {

	}

}
