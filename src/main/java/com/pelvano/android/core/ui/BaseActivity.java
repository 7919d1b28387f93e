/*
 * Gives activities a list of lifecycle listeners and runs view injection after each
 * setContentView. In onCreate, each field marked with InjectView is built through a constructor
 * that takes an Activity and is added to the list. Every listener is then told of onCreate,
 * onPause, onResume and onDestroy, in list order, after the superclass has handled that event.
 */
package com.pelvano.android.core.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.pelvano.android.core.ui.lifecycle.ActivityLifecycleListener;
import com.pelvano.android.core.ui.lifecycle.FieldInjector;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

/**
 * 
 * 有生命周期的FragmentActivity
 *
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * 生命周期的监听列表
	 */
	private List<ActivityLifecycleListener> listeners = new ArrayList<ActivityLifecycleListener>();

	/**
	 * Listeners added before onCreate also receive onCreate. The list allows duplicates, so a
	 * listener added twice is called twice.
	 */
	public void addListener(ActivityLifecycleListener listener) {
		listeners.add(listener);
	}

	/**
	 * Creates the fields of this activity annotated with @InjectView and registers them as lifecycle listeners.
	 */
	public void injectViews() {
		FieldInjector.injectFields(this, listeners);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This runs inside super.onCreate of a subclass, so listeners get onCreate before any code
		// the subclass puts after that call.
		injectViews();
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
	protected void onResume() {
		super.onResume();
		for (ActivityLifecycleListener listener : listeners) {
			listener.onResume();
		}
	}
	

	/**
	 * The afinal injection comes after the superclass call so that the new content view is already
	 * in place when it runs.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		//注入view
		FinalActivity.initInjectedView(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		//注入view
		FinalActivity.initInjectedView(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		//注入view
		FinalActivity.initInjectedView(this);
	}
}
