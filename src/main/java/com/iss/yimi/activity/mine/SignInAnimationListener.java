/*
 * Waits for the slide-out animation to end, then hides the activity's animated layout and finishes
 * the activity, which it reaches through the runner it was built with.
 */
package com.iss.yimi.activity.mine;

import android.view.animation.Animation;

/**
 * Closes the check-in reward screen once its panel has slid out.
 */
class SignInAnimationListener implements Animation.AnimationListener {
    /**
     * Gives access to the activity, whose animatedLayout must be set by the time the animation
     * ends.
     */
    final SignInAnimationRunner runner;

    SignInAnimationListener(SignInAnimationRunner runner) {
        this.runner = runner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runner.activity.animatedLayout.setVisibility(android.view.View.GONE);
        runner.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
