/*
 * Closes the activity when its back control is clicked, writing a log line and hiding the soft
 * keyboard first.
 */
package com.pelvano.common;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BasicActivityBackListener implements android.view.View.OnClickListener {
	final BasicActivity activity;

	BasicActivityBackListener(final BasicActivity basicactivity) {
        activity = basicactivity;
    }

    public void onClick(View view) {
        Log.i("test", "BasicActivity returnBtn");
        InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
        // Takes the window token from the decor view, so the token is the whole window's; flag 0
        // asks for no special hiding behavior.
        inputmethodmanager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        activity.finish();
    }
}
