/*
 * Wheel listener for the education screen that only logs the selected index and item under the
 * "test" tag, changing no activity state.
 */
package com.iss.yimi.activity.mine;

import android.util.Log;

import com.pelvano.common.view.WheelView;

class ResumeEduWheelListener extends WheelView.OnWheelViewListener {

    final ResumeEduExperienceActivity activity;

    ResumeEduWheelListener(ResumeEduExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        Log.d("test", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
    }
}
