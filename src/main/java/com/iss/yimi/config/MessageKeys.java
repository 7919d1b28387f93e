/*
 * Declares seven string key constants: three map keys, one work notification company key, and
 * three micun talk keys for praise, comment and send.
 */
package com.iss.yimi.config;

/**
 * 消息相关的keys
 *
 */
public class MessageKeys {
	public static final String WORK_NOTIFICATION_MAP_KEY = "work_notification_map";

	public static final String STORE_NOTIFICATION_MAP_KEY = "store_notification_map";

	public static final String WORK_DETAIL_MAP_KEY = "work_detail_map";

	public static final String WORK_NOTIFICATION_COMPANY_KEY = "work_notification_company";

	public static final String MICUN_TALK_PRAISE_KEY = "micun_talk_praise";

	public static final String MICUN_TALK_COMMENT_KEY = "micun_talk_comment";

	public static final String MICUN_TALK_SEND_KEY = "micun_talk_send";
}
