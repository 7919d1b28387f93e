/*
 * Logs the maximum-salary wheel's selection and records it in the activity as salaryMaxIndex.
 */
package com.iss.yimi.activity.mine;

import android.util.Log;

import com.pelvano.common.view.WheelView2;

class CareerWheelSelectListener extends WheelView2.OnWheelViewListener {

    final MyCareerObjectiveActivity activity;

    CareerWheelSelectListener(MyCareerObjectiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        Log.d("test", "[Dialog] wvMax selectedIndex: " + selectedIndex + ", item: " + item);
        // The stored index is two below selectedIndex, so selectedIndex 2 gives 0.
        activity.salaryMaxIndex = selectedIndex - 2;
    }
}
