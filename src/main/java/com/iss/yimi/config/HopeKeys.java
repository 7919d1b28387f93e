/*
 * Defines string key constants in three groups: selected city name, area ids, province code and
 * city code; a parallel set with a "_hot" suffix for hot-city choices; and change and count keys
 * for work and system tips. The class holds values only and has no behavior.
 */
package com.iss.yimi.config;

public class HopeKeys {
	// 存放选择城市、区域信息的键
	public static final String HOPE_CITY_NAME_KEY = "hope_location_city_name";

	public static final String HOPE_AREA_IDS_KEY = "hope_location_area_ids";

	public static final String HOPE_PROVINCE_CODE_KEY = "hope_location_province_code";

	public static final String HOPE_CITY_CODE_KEY = "hope_location_city_code";

	// 存放选择热门城市、区域的键
	public static final String HOPE_CITY_NAME_HOT_KEY = "hope_location_city_name_hot";

	/**
	 * Each _hot value is its plain counterpart plus "_hot", so the two sets are always distinct
	 * strings.
	 */
	public static final String HOPE_AREA_IDS_HOT_KEY = "hope_location_area_ids_hot";

	public static final String HOPE_PROVINCE_CODE_HOT_KEY = "hope_location_province_code_hot";

	public static final String HOPE_CITY_CODE_HOT_KEY = "hope_location_city_code_hot";

	// 工作提醒修改键
	public static final String WORK_TIPS_CHANGE_KEY = "work_notification_tips_add_change";

	// 工作提醒总数键
	public static final String WORK_TIPS_COUNT_KEY = "work_notification_tips_count";

	// 系统提醒修改键
	public static final String SYSTEM_TIPS_CHANGE_KEY = "system_info_tips_add_change";

	// 系统提醒总数键
	public static final String SYSTEM_TIPS_COUNT_KEY = "system_info_tips_count";
}
