/*
 * Wheel listener for ResumeWorkExperienceActivity whose onSelected writes the index and item to
 * the debug log under "test" and does nothing else.
 */
package com.iss.yimi.activity.mine;

import android.util.Log;

import com.pelvano.common.view.WheelView;

class ResumeStartWheelListener extends WheelView.OnWheelViewListener {
    final ResumeWorkExperienceActivity activity;

    ResumeStartWheelListener(ResumeWorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        Log.d("test", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
    }
}
