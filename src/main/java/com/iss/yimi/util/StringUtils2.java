/*
 * Static helpers that turn a JSONArray into a list, parse and format floats, and convert
 * full-width characters to half-width.
 */
package com.iss.yimi.util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 字符串辅助类 封装了从字符串中进行Object的构建的过程
 * 
 */
public abstract class StringUtils2 {

	/**
	 * 从指定JSONArray中获取List
	 * 
	 * @param array
	 * @return
	 */
	public static List<JSONObject> toJsonObjectList(JSONArray array) {
		// Never returns null: null or empty input gives a new empty list.
		if (array == null || array.length() == 0) {
			return new ArrayList<JSONObject>(0);
		}
		List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			// An element that isn't a JSON object is added as null.
			JSONObject object = array.optJSONObject(i);
			jsonObjectList.add(object);
		}
		return jsonObjectList;
	}

	/**
	 * 将指定字符串解析成浮点型
	 * 
	 * @param string
	 * @return
	 */
	public static Float parseFloat(String string) {
		// Any failure, including null input, gives 0; for example "abc" gives 0.0.
		float result = 0f;
		try {
			result = Float.parseFloat(string);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 对浮点数的显示 保留2位小数
	 * 
	 * @param value
	 * @return
	 */
	public static String formatDecimal(float value) {
		// Uses the default locale, so grouping and the decimal sign follow it; in a US locale,
		// 1234.5 becomes "1,234.50".
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		return nf.format(value);
	}

	/**
	 * 全角转半角
	 * 
	 * @param input
	 * @return
	 */
	public static String toHalfWidth(String input) {
		if (input == null) {
			return null;
		}

		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space becomes an ASCII space, and U+FF01 to U+FF5E shift down by
			// 65248 to U+0021 to U+007E; for example, full-width 'Ａ' (U+FF21) becomes 'A'
			// (U+0041). The bounds are exclusive, so U+FF00 and U+FF5F stay as they are.
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);

			}
		}

		return new String(c);
	}
}
