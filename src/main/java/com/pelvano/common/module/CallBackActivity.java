/*
 * Activity base class that passes its lifecycle events on to the ActivityLifecycleListener objects
 * registered through addCallback. onCreate first runs the superclass, then calls attachCallbacks
 * so that FieldInjector works on this activity and the listener list. Only after that does it
 * forward onCreate to each listener. onResume, onPause and onDestroy also forward after their
 * super call. The other hook methods are empty so that subclasses can override them.
 */
package com.pelvano.common.module;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelvano.android.core.ui.lifecycle.ActivityLifecycleListener;
import com.pelvano.android.core.ui.lifecycle.FieldInjector;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.model.StringValueHolder;

import java.util.ArrayList;
import java.util.List;

public class CallBackActivity extends BasicActivity {

	/**
	 * Listeners are called in the order they were added. A listener added after onCreate misses
	 * that event but still gets later ones.
	 */
	private List<ActivityLifecycleListener> listeners = new ArrayList<ActivityLifecycleListener>();

	public void addCallback(ActivityLifecycleListener listener) {
		listeners.add(listener);
	}

	public void attachCallbacks() {
		FieldInjector.injectFields(this, listeners);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs after super.onCreate and before any listener gets onCreate.
		attachCallbacks();
		for (ActivityLifecycleListener listener : listeners) {
			listener.onCreate(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (ActivityLifecycleListener listener : listeners) {
			listener.onDestroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (ActivityLifecycleListener listener : listeners) {
			listener.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for (ActivityLifecycleListener listener : listeners) {
			listener.onResume();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	public void onCommentAction(StringValueHolder stringValueHolder) {

	}

	public void initViews() {

	}

	public void initData() {

	}

	public void bindListeners() {

	}

	public void releaseResources() {

	}
}
