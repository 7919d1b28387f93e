/*
 * Runs on the UI thread from MicunPubTimerTask. It shows the patch layout with a grow animation if
 * the layout was gone, then sets its top padding.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.iss.yimi.R;

class ShowTopicPaddingRunnable implements Runnable {

    final MicunPubTimerTask owner;

    ShowTopicPaddingRunnable(MicunPubTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.qiyePatchLayout.getVisibility() == View.GONE) {
            this.owner.activity.qiyePatchLayout.setVisibility(View.VISIBLE);
            // Scales both axes from 0 to 1 around the view's centre over 200 ms. It is applied
            // only when the layout goes from GONE to visible.
            Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            this.owner.activity.qiyePatchLayout.setAnimation(animation);

        }
        // The default padding is v3_padding_60. When the topic layout is visible, the padding is
        // that layout's height plus v3_padding_16, for example 120 px + 32 px = 152 px, and
        // commitCount is then added.
        int topPadding = this.owner.activity.getResources()
                .getDimensionPixelSize(R.dimen.v3_padding_60);
        if (this.owner.activity.findViewById(
                R.id.participate_topic_layout).getVisibility() == View.VISIBLE) {
            topPadding = this.owner.activity.findViewById(
                    R.id.participate_topic_layout).getHeight()
                    + this.owner.activity.getResources()
                    .getDimensionPixelSize(
                            R.dimen.v3_padding_16);
        }
        topPadding += MicunPubActivity.commitCount;
        this.owner.activity.qiyePatchLayout.setPadding(0, topPadding, 0, 0);

    }
}
