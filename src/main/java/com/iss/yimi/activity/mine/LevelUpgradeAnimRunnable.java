/*
 * Plays the level-upgrade screen's exit animation when run. It starts a downward slide on the
 * animated layout and a fade-out on the root layout together, and LevelUpgradeAnimListener
 * receives the slide's events.
 */
package com.iss.yimi.activity.mine;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class LevelUpgradeAnimRunnable implements Runnable {
    final LevelUpgradeActivity activity;

    LevelUpgradeAnimRunnable(LevelUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The content slides down one full parent height over 500 ms while the background fades
        // over 600 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
        translateAnimation.setDuration(500L);
        // The listener is on the 500 ms slide, not the 600 ms fade, so its end callback fires
        // about 100 ms before the fade completes.
        translateAnimation.setAnimationListener(new LevelUpgradeAnimListener(this));
        activity.animatedLayout.startAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(600L);
        activity.rootLayout.startAnimation(alphaAnimation);
    }
}
