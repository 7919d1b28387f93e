/*
 * Background thread that prepares a Looper and runs its message loop; CrashHandler starts one
 * during crash handling.
 */
package com.iss.yimi.support;

import android.os.Looper;

class LooperThread extends Thread {

	final CrashHandler handler;


	LooperThread(CrashHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Looper.prepare();
			Looper.loop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
