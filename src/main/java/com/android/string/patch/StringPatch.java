/*
 * Accepts a string only if every character is an ASCII letter or digit, a common CJK ideograph, or
 * an ASCII or full-width parenthesis; the empty string passes.
 */
package com.android.string.patch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringPatch
{
	
	public static boolean patch(String s)
	{
		String reg = "[a-z0-9A-Z\u4e00-\u9fa5()（）]*";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(s);
		if (matcher.matches())
		{// 匹配成功
			return true;
		}
		return false;
	}
}
