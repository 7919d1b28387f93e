/*
 * Adds two message codes, 101 and 102, to the constants inherited from PlayerBase.
 */
package com.iss.yimi.videoplay;

public interface PlayerConstants extends PlayerBase {
	public final static int MSG_PRIMARY = 101;
    public final static int MSG_SECONDARY = 102;
}
