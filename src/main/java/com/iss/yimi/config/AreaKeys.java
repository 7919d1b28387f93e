/*
 * Holds shared string constants: province, city and area keys, plus a default type value "1".
 */
package com.iss.yimi.config;

/**
 * 地区类所使用的key
 *
 */
public class AreaKeys {
	public static final String PROVINCE_KEY = "province";

	public static final String CITY_KEY = "city";

	public static final String AREA_KEY = "area";

	public static final String DEFAULT_TYPE = "1";
}
