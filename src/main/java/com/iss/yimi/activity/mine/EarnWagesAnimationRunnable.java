package com.iss.yimi.activity.mine;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class EarnWagesAnimationRunnable implements Runnable {
    final EarnWagesActivity activity;

    EarnWagesAnimationRunnable(EarnWagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Slides animLayout down by one parent height over 500 ms; EarnWagesAnimationListener
        // receives its events.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f);
        animation.setDuration(500);
        animation.setAnimationListener(new EarnWagesAnimationListener(EarnWagesAnimationRunnable.this));
        activity.animLayout.startAnimation(animation);
        //让视图慢慢消失
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // The fade runs 100 ms longer than the slide, so rootLayout is still fading when the slide
        // ends.
        alphaAnimation.setDuration(600);

        activity.rootLayout.startAnimation(alphaAnimation);
    }
}
