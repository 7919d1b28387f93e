package com.iss.yimi.videoplay;

/** The states a player goes through. */
public interface PlayerBase {
    int STATE_NORMAL = 0;
    int STATE_PREPARING = 1;
    int STATE_PLAYING = 2;
    int STATE_COMPLETE = 3;
    int STATE_PAUSE = 4;
    int STATE_ERROR = 5;
}
