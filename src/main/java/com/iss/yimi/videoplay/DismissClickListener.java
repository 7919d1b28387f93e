/*
 * Dialog button handler that only dismisses the dialog and does not start playback.
 */
package com.iss.yimi.videoplay;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    private final JCVideoPlayerStandard player;
    DismissClickListener(JCVideoPlayerStandard player) {
    	this.player = player;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();

    }
}
