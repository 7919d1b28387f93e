package com.iss.yimi.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.pelvano.android.core.ui.lifecycle.ActivityLifecycleListener;

/**
 * A modal spinner shown while a profile save runs; the screen injects it (@InjectView) and it
 * follows the screen's life.
 */
public class LoadingDialog extends Dialog implements ActivityLifecycleListener {

    public LoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setContentView(new ProgressBar(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        dismiss();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
