/*
 * Wheel listener for ResumeWorkExperienceActivity that only logs the selected index and item under
 * the "test" tag and changes no state.
 */
package com.iss.yimi.activity.mine;

import android.util.Log;

import com.pelvano.common.view.WheelView;

class ResumeEndWheelListener extends WheelView.OnWheelViewListener {
    final ResumeWorkExperienceActivity activity;

    ResumeEndWheelListener(ResumeWorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        Log.d("test", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
    }
}
