/*
 * Click listener holding MainActivity. Its onClick does nothing, so a tap on the attached view has
 * no effect.
 */
package com.iss.yimi;

import android.view.View;

class MainEmptyClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainEmptyClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
