/*
 * Keeps the banner gallery looping and its indicators in step. Selecting position 0 jumps the
 * gallery to position bannerItems.size(). The indicator is the index modulo the item count, so
 * with 3 items position 4 lights indicator 1. The size check avoids a modulo by zero.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class MissionPageSelectedListener implements AdapterView.OnItemSelectedListener{

	
	final MissionCenterActivity activity;

	MissionPageSelectedListener(final MissionCenterActivity a){
		activity = a;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int index,
			long id) {
		if(index == 0){
			activity.bannerLayout.setSelection(activity.bannerItems.size());
		}
		if(activity.bannerItems.size() > 0){
			activity.updateIndicators(index%activity.bannerItems.size());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
