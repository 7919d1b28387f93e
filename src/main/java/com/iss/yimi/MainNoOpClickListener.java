/*
 * Click listener holding MainActivity. Its onClick is empty, so taps on the attached view do
 * nothing.
 */
package com.iss.yimi;

import android.view.View;

class MainNoOpClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainNoOpClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {

    }
}
