/*
 * Click listener holding MainActivity. Its onClick body is empty, so a tap leads to no action.
 */
package com.iss.yimi;

import android.view.View;

class MainIdleClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainIdleClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
