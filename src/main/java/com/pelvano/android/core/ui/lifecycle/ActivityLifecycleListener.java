/*
 * BaseActivity calls the create, pause, resume and destroy callbacks on each registered listener
 * after its own superclass handling.
 */
package com.pelvano.android.core.ui.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * 
 * Activity生命周期的监听器
 *
 */
public interface ActivityLifecycleListener {
	public void onCreate(Bundle savedInstanceState);

	public void onDestroy();

	public void onPause();

	public void onResume();
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
