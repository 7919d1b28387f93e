/*
 * Keeps the indicator dots in step with the ViewPager by redrawing them from onPageScrolled; the
 * other two callbacks do nothing.
 */
package com.iss.yimi.activity.msg.view;

import android.support.v4.view.ViewPager;

/**
 * @ClassName: FacePageChangeListener
 * @Description: ViewPager的滑动监听
 */

class FacePageChangeListener implements ViewPager.OnPageChangeListener {
    final BaseFaceView owner;

    FacePageChangeListener(BaseFaceView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost page in view, so during a drag the highlight follows that page,
        // not the target.
        owner.updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
    }
}
