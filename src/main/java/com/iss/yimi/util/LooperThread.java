/*
 * Gives a new thread its own Looper and blocks in its message loop until that looper quits.
 */
package com.iss.yimi.util;

import android.os.Looper;

class LooperThread extends Thread
{

	final CrashHandler owner;

	LooperThread(CrashHandler owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run(){
		Looper.prepare();
		Looper.loop();
	}
	
}
