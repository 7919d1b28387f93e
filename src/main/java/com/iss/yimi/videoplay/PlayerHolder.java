/*
 * Static, process-wide registry of the inline and fullscreen video players. When a fullscreen
 * player is set, it counts as the current player.
 */
package com.iss.yimi.videoplay;

public class PlayerHolder {
    public static JCVideoPlayer normalPlayer;
    public static JCVideoPlayer fullscreenPlayer;

    public static void setNormalPlayer(JCVideoPlayer jcVideoPlayer) {
        normalPlayer = jcVideoPlayer;
    }

    public static void setFullscreenPlayer(JCVideoPlayer jcVideoPlayer) {
        fullscreenPlayer = jcVideoPlayer;
    }

    public static JCVideoPlayer getNormalPlayer() {
        return normalPlayer;
    }

    public static JCVideoPlayer getFullscreenPlayer() {
        return fullscreenPlayer;
    }

    /**
     * Releases the fullscreen player first, then the normal one, and nulls each reference, so
     * getCurrentPlayer returns null afterwards.
     */
    public static void releaseAll() {
    	if(fullscreenPlayer!=null){
    		fullscreenPlayer.release();
    		fullscreenPlayer=null;
    	}
    	if(normalPlayer!=null){
    		normalPlayer.release();
    		normalPlayer=null;
    	}
    	
    }

    public static JCVideoPlayer getCurrentPlayer() {
        return getFullscreenPlayer() != null ? getFullscreenPlayer() : getNormalPlayer();
    }

}
