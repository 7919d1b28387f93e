/*
 * Plays the sign-in closing animation: the animated layout slides down by one parent height over
 * 500 ms, while the root layout fades from opaque to transparent over 600 ms. A listener built
 * from this runner receives the slide's animation events.
 */
package com.iss.yimi.activity.mine;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SignInAnimationRunner implements Runnable {
    final SignInActivity activity;

    SignInAnimationRunner(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TranslateAnimation ani = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        ani.setDuration(500);
        ani.setAnimationListener(new SignInAnimationListener(this));
        activity.animatedLayout.startAnimation(ani);

        // The fade runs 100 ms longer than the slide, so the root is still fading when the slide's
        // listener sees it end.
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(600);
        activity.rootLayout.startAnimation(aa);
    }
}
