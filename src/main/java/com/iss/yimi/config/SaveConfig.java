package com.iss.yimi.config;

/**
 * 
 * 
 * @ClassName: SaveConfig
 * @Description: 本地文件存储常量
 * 
 */
public class SaveConfig {

	// 招工当地位置、招工当地省ID、招工城市ID、招工地区ID key，多选型
	/** 招工当地城市名称，多选型 */
	public static final String HOPE_LOCATION_CITY_NAME_STR = "hope_location_city_name";
	/** 招工当地城市名称，热门依赖型 */
	public static final String HOPE_LOCATION_CITY_NAME_HOT_STR = "hope_location_city_name_hot";
	/** 招工当地城市ID，多选型 */
	public static final String HOPE_LOCATION_CITY_CODE_STR = "hope_location_city_code";
	/** 招工当地城市ID，热门依赖型 */
	public static final String HOPE_LOCATION_CITY_CODE_HOT_STR = "hope_location_city_code_hot";
	/** 招工当地地区ID，多选型 */
	public static final String HOPE_LOCATION_AREA_IDS_STR = "hope_location_area_ids";
	/** 招工当地地区ID，热门依赖型 */
	public static final String HOPE_LOCATION_AREA_IDS_HOT_STR = "hope_location_area_ids_hot";

	/** 招工当地省份ID，多选型 */
	public static final String HOPE_LOCATION_PROVINCE_CODE_STR = "hope_location_province_code";
	/** 招工当地省份ID，热门依赖型 */
	public static final String HOPE_LOCATION_PROVINCE_CODE_HOT_STR = "hope_location_province_code_hot";

	/**
	 * 招工通知提示消息数量
	 */
	public static final String MSG_WORK_NOTIFICATION_TIPS_COUNT = "work_notification_tips_count";
	/**
	 * 招工通知提示消息是否有新增消息
	 */
	public static final String MSG_WORK_NOTIFICATION_TIPS_ADD_CHANGE = "work_notification_tips_add_change";

	/**
	 * 系统消息提示消息数量
	 */
	public static final String MSG_SYSTEM_INFO_TIPS_COUNT = "system_info_tips_count";
	/**
	 * 系统消息提示消息是否有新增消息
	 */
	public static final String MSG_SYSTEM_INFO_TIPS_ADD_CHANGE = "system_info_tips_add_change";

}
