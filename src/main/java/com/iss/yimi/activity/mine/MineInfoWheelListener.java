/*
 * Logs each wheel selection's index and item at debug level under the tag "test", prefixed with
 * "[Dialog]"; it takes no other action.
 */
package com.iss.yimi.activity.mine;

import android.util.Log;

import com.pelvano.common.view.WheelView;

class MineInfoWheelListener extends WheelView.OnWheelViewListener {

    @Override
    public void onSelected(int selectedIndex, String item) {
        Log.d("test", "[Dialog]selectedIndex: " + selectedIndex
                + ", item: " + item);
    }

    MineInfoWheelListener(MineInfoActivityV4 activity){
        this.activity = activity;
    }

    final MineInfoActivityV4 activity;
}
