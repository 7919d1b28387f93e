/*
 * Dialog button handler that closes the dialog, starts playback on the given player, and sets the
 * shared JCVideoPlayer.tipDialogConfirmed flag.
 */
package com.iss.yimi.videoplay;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener{
    private final JCVideoPlayerStandard player;
    ConfirmClickListener(JCVideoPlayerStandard player) {
    	this.player = player;
    }
   
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        player.startPlayback();
        JCVideoPlayer.tipDialogConfirmed = true;

    }
}
