/*
 * Wheel listener for MineInfoActivityV4 that writes each selection's index and item to the debug
 * log under tag "test"; it changes no state.
 */
package com.iss.yimi.activity.mine;

import android.util.Log;

import com.pelvano.common.view.WheelView;

class MineInfoMonthWheelListener extends WheelView.OnWheelViewListener {
    @Override
    public void onSelected(int selectedIndex, String item) {
        Log.d("test", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
    }

    MineInfoMonthWheelListener(MineInfoActivityV4 activity){
        this.activity = activity;
    }

    final MineInfoActivityV4 activity;
}
