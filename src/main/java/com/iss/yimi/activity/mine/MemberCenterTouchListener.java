package com.iss.yimi.activity.mine;

import android.view.MotionEvent;
import android.view.View;

class MemberCenterTouchListener implements View.OnTouchListener {
    final MemberCenterActivity activity;

    MemberCenterTouchListener(MemberCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_OUTSIDE and ACTION_UP both snap to a level.
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                // snap the scroll position to the nearest level
                int i = this.activity.levelItemWidth / 14;
                // With levelItemWidth 1400, i is 100 and the offset 44, so scrollX 155 stays level
                // 1 and 156 goes to 2. levelItemWidth must be at least 14.
                activity.currentLevel = (this.activity.membershipScroll.getScrollX() + i * 4 / 9) / i;
                this.activity.scrollToLevel(this.activity.currentLevel);
                // Consumed, so the scroll view's own fling or spring-back does not cancel the snap.
                return true;
        }
        return false;
    }
}
