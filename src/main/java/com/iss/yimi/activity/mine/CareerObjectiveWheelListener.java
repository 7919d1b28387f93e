/*
 * When the minimum salary wheel settles on an item, stores the minimum index and resets the
 * maximum to its first entry. It then refills the maximum wheel's items from the chosen minimum.
 */
package com.iss.yimi.activity.mine;

import android.util.Log;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.view.WheelView2;

class CareerObjectiveWheelListener extends WheelView2.OnWheelViewListener {
	final MyCareerObjectiveActivity activity;
	final TextView label;
	final WheelView2 wheelMin, wheelMax;

	CareerObjectiveWheelListener(MyCareerObjectiveActivity activity, TextView label, WheelView2 wheelMin,
			WheelView2 wheelMax) {
		this.activity = activity;
		this.label = label;
		this.wheelMin = wheelMin;
		this.wheelMax = wheelMax;
	}

	@Override
	public void onSelected(int selectedIndex, String item) {
		Log.d("test", "[Dialog] wvMin selectedIndex: " + selectedIndex + ", item: " + item);

		// The flag ends up false, so picking a minimum always clears the negotiable state.
		activity.salaryNegotiable = true;
		activity.salaryNegotiable = false;
		label.setTextColor(activity.getResources().getColor(R.color.app_gray86));
		wheelMin.setFoucsColor();
		wheelMax.setFoucsColor();
		// The stored minimum is the wheel index less 2, e.g. selectedIndex 5 stores 3.
		activity.salaryMinIndex = selectedIndex - 2;
		activity.salaryMaxIndex = 0;
		activity.salaryMaxItems.clear();
		wheelMax.invalidate();
		// Index 2 adds nothing, leaving the maximum wheel with an empty list.
		if (selectedIndex != 2) {
			// Above index 4 the items run from (selectedIndex-1)K up to max K, where max is twice
			// (selectedIndex-2), capped at 100. For example, selectedIndex 10 gives max 16 and
			// items 9K through 16K.
			if (selectedIndex > 4) {
				// upper bound is twice the minimum, capped at 100
				int max = (selectedIndex - 2) * 2;
				if (max > 100) {
					max = 100;
				}
				for (int i = selectedIndex; i <= max + 1; i++) {
					activity.salaryMaxItems.add((i - 1) + "K");
				}
			} else {
				// At index 4 or below the items end at 5K, e.g. selectedIndex 3 gives 2K, 3K, 4K,
				// 5K.
				for (int i = selectedIndex; i <= 6; i++) {
					activity.salaryMaxItems.add((i - 1) + "K");
				}
			}
		}
		wheelMax.setItems(activity.salaryMaxItems);
		wheelMax.setSeletion(activity.salaryMaxIndex);
	}
}
