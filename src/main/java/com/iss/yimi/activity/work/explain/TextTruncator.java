/*
 * Shortens display text to a per-field character limit, found by looking up the int constant whose
 * name equals the given key through ConstantsMap. Longer text keeps limit-1 characters plus an
 * ellipsis.
 */
package com.iss.yimi.activity.work.explain;

import com.pelvano.common.util.StringUtils;

public class TextTruncator {

	public static final String JOB_NAME_KEY = "JOB_NAME";
	public static final String COMPANY_NAME_KEY = "COMPANY_NAME";
	public static final String RECRUITMENT_NAME_KEY = "RECRUITMENT_NAME";

	// 长度常量按字段名称常量的值命名，供 ConstantsMap 按名称查找
	public static final int COMPANY_NAME = 10;
	public static final int JOB_NAME = 7;
	public static final int RECRUITMENT_NAME = 5;

	private static String ELLIPSIS = "…";

	/**
	 * 按指定字段名称拆取指定固定的长度
	 * 
	 * @param filedKey 字段名称常量，如 JOB_NAME_KEY
	 */
	public static String truncateToField(String content, String filedKey) {

		if (StringUtils.isEmpty(content)) {
			return "";
		}

		try {
			// COMPANY_NAME allows 10 characters here, so a 12-character name becomes its first 9
			// plus "…". An unknown key throws inside getInt and leaves the text unchanged.
			int n = ConstantsMap.forClass(TextTruncator.class).getInt(filedKey);
			if (content.length() > n) {
				content = content.substring(0, n - 1) + ELLIPSIS;
			}
		} catch (Exception e) {

		}

		return content;
	}

	private static String truncateAt(String content, int i) {

		if (StringUtils.isEmpty(content)) {
			return "";
		}
		if (content.length() > i)
			return content.substring(0, i - 1) + ELLIPSIS;

		return content;
	}

}
