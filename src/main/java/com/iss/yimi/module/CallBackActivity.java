/*
 * Activity base class that forwards its lifecycle callbacks to a list of ActivityLifecycleListener
 * objects, and runs view injection each time content is set. Listeners are added through
 * addListener and handed to FieldInjector in onCreate. Each one is then notified after the
 * matching super call, in the order it was added. Subclasses get empty hooks to override.
 */
package com.iss.yimi.module;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.iss.yimi.data.text.TextHolder;
import com.pelvano.android.core.ui.lifecycle.ActivityLifecycleListener;
import com.pelvano.android.core.ui.lifecycle.FieldInjector;
import com.pelvano.common.BasicActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

public class CallBackActivity extends BasicActivity
{
	/**
	 * Created once per instance and never cleared. A listener added after onCreate still gets
	 * later pause, resume and destroy calls, but not onCreate.
	 */
	private List<ActivityLifecycleListener> listeners;
	
	public CallBackActivity()
	{
		this.listeners = new ArrayList<ActivityLifecycleListener>();
	}
	
	public void addListener(ActivityLifecycleListener listener)
	{
		listeners.add(listener);
	}
	
	
	public void bindListeners()
	{
		FieldInjector.injectFields(CallBackActivity.this, listeners);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate and before the loop, so the list FieldInjector receives is the
		// same one that is then notified.
		bindListeners();
		for(ActivityLifecycleListener listener : listeners)
		{
			listener.onCreate(savedInstanceState);
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		for(ActivityLifecycleListener listener : listeners)
		{
			listener.onDestroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		for(ActivityLifecycleListener listener : listeners)
		{
			listener.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for(ActivityLifecycleListener listener : listeners)
		{
			listener.onResume();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView overload makes this call right after the view is installed, so
		// injection sees the new hierarchy whichever overload a subclass uses.
		FinalActivity.initInjectedView(CallBackActivity.this);
	}
	

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		FinalActivity.initInjectedView(CallBackActivity.this);
	}


	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		FinalActivity.initInjectedView(CallBackActivity.this);
	}
	
	
	/**
	 * No-op defaults that nothing here calls; they only do work where a subclass overrides them.
	 */
	public void onCommentAction(TextHolder textHolder)
	{}
	
	public void setupViews()
	{}
	
	
	public void loadData()
	{}
	
	public void releaseResources()
	{}
	
	public void refreshData()
	{}
	
	

}
