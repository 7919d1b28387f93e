/*
 * String keys that tag data-loading requests and events, covering work notification, work detail,
 * company and store notification data plus the micun talk list, praise and comment events.
 */
package com.iss.yimi.config;

/**
 * 
 * @ClassName: EventConfig
 * @Description: load data request the key
 * 
 */
public class EventConfig {

	/**
	 * Each value is its constant name in lower case; SOTRE_NOTIFICATION_MAP holds the key
	 * store_notification_map.
	 */
	public static final String WORK_NOTIFICATION_MAP = "work_notification_map";
	public static final String WORK_DETAIL_MAP = "work_detail_map";
	public static final String WORK_NOTIFICATION_COMPANY = "work_notification_company";
	public static final String SOTRE_NOTIFICATION_MAP = "store_notification_map";

	/**
	 * 米存朋友圈列表
	 */
	public static final String MICUN_TALK_SEND = "micun_talk_send";
	/**
	 * 米存朋友圈赞
	 */
	public static final String MICUN_TALK_PRAISE = "micun_talk_praise";
	/**
	 * 米存朋友圈评论
	 */
	public static final String MICUN_TALK_COMMENT = "micun_talk_comment";
}
