/*
 * Runnable that hides the top bar, start button and bottom bar of a JCVideoPlayerStandard reached
 * through a StandardUiHolder, and shows the thin bottom progress bar.
 */
package com.iss.yimi.videoplay;

import android.view.View;

class VisibilityRunnable implements Runnable {
    private final JCVideoPlayerStandard.StandardUiHolder owner;

    VisibilityRunnable(JCVideoPlayerStandard.StandardUiHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 隐藏控制UI
    	owner.videoPlayer.topContainer.setVisibility(View.INVISIBLE);
    	owner.videoPlayer.startButton.setVisibility(View.INVISIBLE);
    	owner.videoPlayer.bottomContainer.setVisibility(View.INVISIBLE);
        // In any state but complete, a thin progress bar replaces the hidden controls.
        if ( owner.videoPlayer.currentState != PlayerBase.STATE_COMPLETE) {
        	owner.videoPlayer.bottomProgressBar.setVisibility(View.VISIBLE);
        }

      

    }
}
