package com.iss.yimi.activity.service.utils;

/**
 * Defines four entity-style string tokens for left and right square and angle brackets.
 */
public class Translation {
	
	public static final String LEFT_SQUARE_BRACKET = "&lsb;";
	public static final String RIGHT_SQUARE_BRACKET = "&gsb;";
	public static final String LEFT_ANGLE_BRACKET = "&lt;";
	public static final String RIGHT_ANGLE_BRACKET = "&gt;";
	
}
