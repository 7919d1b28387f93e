/*
 * Keeps the banner's position indicator in step with the selected ad.
 */
package com.iss.yimi.fragment;

import android.view.View;
import android.widget.AdapterView;

/** (工作页)广告条滚动 */
class WorkBannerSelectedListener implements AdapterView.OnItemSelectedListener {
    final WorkFragmentV4 workFragment;
    WorkBannerSelectedListener(WorkFragmentV4 workFragment) {
        this.workFragment=workFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // 跳到同一条广告的下一轮位置
            workFragment.bannerLayout.setSelection(workFragment.adsList.size());
        } 
        // The size check avoids a modulo by zero. With 3 ads, position 4 lights indicator 1, and
        // the jump from 0 lands on 3, which lights indicator 0.
        if (workFragment.adsList.size() > 0) {
            workFragment.setPositionIndicator(position % workFragment.adsList.size());
        }
        
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
