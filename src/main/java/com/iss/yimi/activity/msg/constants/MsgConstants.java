/*
 * Shared constants for the messaging module. They cover presence states, send states, activity
 * request and result codes, network outcomes, chat modes, sort orders, JSON keys and values, MIME
 * types, row view types, file extensions and service-account names. The numeric codes sit in
 * separate ranges: 100 to 104 for requests, 200 to 202 for chat results and 300 to 302 for network
 * results. Values from different groups therefore never collide.
 */
package com.iss.yimi.activity.msg.constants;

/**
 * Holds only static final fields and is used without instances. Send status runs 0 sending, 1
 * sent, 2 failed, 3 read and 4 other. View types 1 to 5 cover text, image, audio, file and
 * activity. The KEY_ strings name JSON fields and the TYPE_ strings name JSON values. Each
 * ACCOUNT_ host starts with its service-account name, followed by the AT_SEPARATOR and a host
 * part.
 */
public class MsgConstants {

	/** 分隔符 */
	public static final String AT_SEPARATOR = "@";
	/** 分隔符 */
	public static final String SLASH_SEPARATOR = "/";
	/** 离线状态 */
	public static final int STATE_OFFLINE = 0;
	/** 在线状态 */
	public static final int STATE_ONLINE = 1;
	/** 发送状态-发送中 */
	public static final int SEND_STATUS_SENDING = 0;
	/** 发送状态-已发送 */
	public static final int SEND_STATUS_SENT = 1;
	/** 发送状态-发送失败 */
	public static final int SEND_STATUS_FAILED = 2;
	/** 发送状态-已读 */
	public static final int SEND_STATUS_READ = 3;
	/** 发送状态-其它 */
	public static final int SEND_STATUS_OTHER = 4;
	/** Activity请求码-图片选择结束 */
	public static final int CODE_PICK_IMAGE = 100;
	/** Activity请求码-语音选择结束 */
	public static final int CODE_PICK_AUDIO = 101;
	/** Activity请求码-文件选择结束 */
	public static final int CODE_PICK_FILE = 102;
	/** Activity请求码-拍照结束 */
	public static final int CODE_CAPTURE = 103;
	/** Activity请求码-位置选择 */
	public static final int CODE_PICK_LOCATION = 104;
	/** 结果码-OK */
	public static final int CODE_CHAT_OK = 200;
	/** 结果码-重试 */
	public static final int CODE_CHAT_RETRY = 201;
	/** 结果码-取消 */
	public static final int CODE_CHAT_CANCEL = 202;
	/** 网络请求-OK */
	public static final int CODE_NET_OK = 300;
	/** 网络请求-ERROR */
	public static final int CODE_NET_ERROR = 301;
	/** 网络请求-TIMEOUT */
	public static final int CODE_NET_TIMEOUT = 302;
	/** 聊天模式-单聊 */
	public static final int CHAT_MODE_SINGLE = 0;
	/** 聊天模式-群聊 */
	public static final int CHAT_MODE_GROUP = 1;
	/** 排序-升序 */
	public static final int SORT_ASC = 0;
	/** 排序-降序 */
	public static final int SORT_DESC = 1;
	/** JSON字段值-Name */
	public static final String KEY_NAME = "name";
	/** JSON字段值-TYPE */
	public static final String KEY_TYPE = "type";
	/** JSON字段值-VALUE */
	public static final String KEY_VALUE = "value";
	/** JSON字段值-EMOTICON */
	public static final String TYPE_EMOTICON = "emoticon";
	/** JSON字段值-ACTIVITY */
	public static final String TYPE_ACTIVITY = "activity";
	/** JSON字段值-FILE PATH */
	public static final String KEY_FILE_PATH = "file_path";
	/** MimeType-Base64文件 */
	public static final String MIME_BASE64_FILE = "base64/file";
	/** MimeType-arm语音文件 */
	public static final String MIME_AUDIO_ARM = "audio/arm";
	/** MimeType-jpg文件 */
	public static final String MIME_IMAGE_JPEG = "image/jpeg";
	/** MimeType-纯文本 */
	public static final String MIME_TEXT_PLAIN = "text/plain";
	/** MimeType-表情 */
	public static final String MIME_TEXT_EMOTICON = "text/emoticon";
	/** MimeType-参与活动 */
	public static final String MIME_TEXT_ACTION = "text/action";
	/** 消息类型-文本 */
	public static final int VIEW_TYPE_TEXT = 1;
	/** 消息类型-图片 */
	public static final int VIEW_TYPE_IMAGE = 2;
	/** 消息类型-语音 */
	public static final int VIEW_TYPE_AUDIO = 3;
	/** 消息类型-文件 */
	public static final int VIEW_TYPE_FILE = 4;
	/** 消息类型-参与活动 */
	public static final int VIEW_TYPE_ACTIVITY = 5;
	/** 用户语音播放文件 */
	public static final String FILE_EXT_YIMI = ".yimi";
	/** 用于发送消息的语音文件缓存 */
	public static final String FILE_EXT_YIMI_CACHE = ".yimi";
	/** 纯文本文件 */
	public static final String FILE_EXT_TXT = ".txt";
	/** 名称为空 */
	public static final String EMPTY_NAME = "";
	/** 值为空 */
	public static final String EMPTY_VALUE = "";
	/** 服务号-客服 */
	public static final String PREFIX_KEFU = "yimikefu_";
	/** 服务号-工作 */
	public static final String PREFIX_WORK = "yimiwork_";
	/** 服务号-活动 */
	public static final String ACCOUNT_HUODONG = "yimihuodong";
	/** 服务号-活动HOST */
	public static final String ACCOUNT_HUODONG_HOST = "yimihuodong@127.0.0.1";
	/** 服务号-工作HOST */
	public static final String ACCOUNT_WORK_HOST = "yimiwork_001@127.0.0.1";
	/** 服务号-客服HOST */
	public static final String ACCOUNT_KEFU_HOST = "yimikefu_001@127.0.0.1";

}
