package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a popup's panel and closes the popup once the panel has slid out.
 */
class PopupCloseListener implements Animation.AnimationListener {
    final Activity activity;
    final View panel;

    PopupCloseListener(Activity activity, View panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.setVisibility(View.GONE);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
