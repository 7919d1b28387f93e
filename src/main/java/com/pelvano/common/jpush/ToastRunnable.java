package com.pelvano.common.jpush;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

//显示toast
final class ToastRunnable implements Runnable {
final Context context;final String message;
ToastRunnable(Context context, String message) {
	this.context = context;
	this.message = message;
}
@Override
public void run() {
	// Lets a thread without a looper show the Toast; loop() then blocks this thread.
	Looper.prepare();
	Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	Looper.loop();
}
}
