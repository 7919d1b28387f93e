/*
 * Holds four escape token strings as constants; two of them are the HTML entities for < and >.
 */
package com.iss.yimi.activity.service.utils;

public class EscapeTokens {
	public static final String LT_TOKEN = "&lt;";
	public static final String GT_TOKEN = "&gt;";
	public static final String LSB_TOKEN = "&lsb;";
	public static final String GSB_TOKEN = "&gsb;";
}
