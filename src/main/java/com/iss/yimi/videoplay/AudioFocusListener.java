/*
 * Responds to audio focus changes for video playback. A permanent loss releases every video
 * through JCVideoPlayer, and a transient loss pauses the shared MediaPlayerHolder player if it is
 * playing. A gain, or a loss that allows ducking, is ignored.
 */
package com.iss.yimi.videoplay;

import android.media.AudioManager;
import android.util.Log;

/**
 * 视频、音频焦点监听
 */

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
        case AudioManager.AUDIOFOCUS_GAIN:
            break;
        case AudioManager.AUDIOFOCUS_LOSS:
            JCVideoPlayer.releaseAllVideos();
            Log.d("JieCaoVideoPlayer", "AUDIOFOCUS_LOSS [" + this.hashCode() + "]");
            break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // pause() throws IllegalStateException when the player is not in a pausable state, so
            // that exception is caught and printed, not passed on.
            try {
                if (MediaPlayerHolder.getInstance().mediaPlayer != null && MediaPlayerHolder.getInstance().mediaPlayer.isPlaying()) {
                    MediaPlayerHolder.getInstance().mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            Log.d("JieCaoVideoPlayer", "AUDIOFOCUS_LOSS_TRANSIENT [" + this.hashCode() + "]");
            break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            break;
    }
		
	}
}
