/*
 * Holds an int flag that flip toggles with bitwise NOT, alternating between 1 and -2.
 */
package com.iss.yimi.activity.service.utils;

final class StateFlagImpl implements TextResolver.StateFlag {
	private int state=1;
	@Override
	public void flip() {
		state=~state;
	}

	@Override
	public int getState() {
		return state;
	}
	
}
