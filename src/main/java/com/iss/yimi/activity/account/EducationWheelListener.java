/*
 * Tracks the education wheel's selection as an index into educationList. The wheel index is two
 * ahead, so wheel index 2 maps to list index 0.
 */
package com.iss.yimi.activity.account;

import com.pelvano.common.view.WheelView;

class EducationWheelListener extends WheelView.OnWheelViewListener {
    final FirstUpdateBaseInfoActivity activity;

    EducationWheelListener(FirstUpdateBaseInfoActivity activity) {
        this.activity = activity;
    }

    public void onSelected(int selectedIndex, String item) {
        this.activity.educationIndex = selectedIndex - 2;
    }
}
