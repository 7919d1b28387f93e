/*
 * Tracks the sex wheel's selection as an index into sexList. The wheel index runs two ahead, so
 * wheel index 2 gives sexIndex 0.
 */
package com.iss.yimi.activity.account;

import com.pelvano.common.view.WheelView;

class SexWheelListener extends WheelView.OnWheelViewListener {
    final FirstUpdateBaseInfoActivity activity;

    SexWheelListener(FirstUpdateBaseInfoActivity activity) {
        this.activity = activity;
    }

    public void onSelected(int selectedIndex, String item) {
        this.activity.sexIndex = selectedIndex - 2;
    }
}
