/*
 * Item click listener holding MineTaskFragment; onItemClick has an empty body, so taps routed here
 * run no code.
 */
package com.iss.yimi.activity.mine.fragment;

import android.view.View;
import android.widget.AdapterView;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final MineTaskFragment fragment;

    TaskItemClickListener(MineTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
