package com.iss.yimi.config;

/**
 * 
 * 
 * @ClassName: Config
 * @Description: the constants of the application
 * 
 */
public class Config {
	/**
	 * 配置的文件的命名。常规配置选项的文件名。
	 */
	public static final String CONFIG_INFO_MARK = "config_info_mark";

	/**
	 * 用户信息的文件名。
	 */
	public static final String USER_FILE_NAME = "user";

	/** 是否首次提问标志 - 真美 */
	public static final String CONFIG_IS_FRIST_TOWNSMAN = "frist_townsman";

	/** 是否首次提问标志 - 周信 */
	public static final String CONFIG_IS_FIRST_USER_ZHOUXIN = "frist_use_zhouxin";

	/** 是否首次提问标志 - 返现 */
	public static final String CONFIG_IS_FIRST_USER_FANXIAN = "frist_use_fanxian";

	/** 是否首次进入米存 */
	public static final String CONFIG_IS_FIRST_USER_MICUN = "frist_use_micun";

	/** 是否首次提问标志 - 找工作 */
	public static final String CONFIG_IS_FRIST_USER = "frist_user_v421";

	/** 是否第一次运行是特定版本 */
	public static final String CONFIG_IS_FRIST_TD_VESION = "V2_2_8";

	/** 是否首次提问标志 - 找小区 */
	public static final String CONFIG_IS_FRIST_NEARBY = "frist_nearby";

	/** 是否首次提问标志 - 找同事 */
	public static final String CONFIG_IS_FRIST_WORKMATE = "frist_workmate";

	/** 是否首次提问标志 - 找客服 */
	public static final String CONFIG_IS_FRIST_WORK_CHARGE = "frist_work_charge";

	/** 首次找客服的提示内容 */
	public static final String CONFIG_IS_FRIST_WORK_CHARGE_CONTENT = "5";

	/** 找工作看是否真美认证信息 */
	public static final String CONFIG_IS_WORK_ZHOUXIN_HEAD = "9";

	/** 考虑使用周薪的真美认证提示 */
	public static final String CONFIG_IS_WORK_NO_ZHOUXIN_HEAD = "11";

	/** 找工作、米存投缘 查看工作详情 显示 了解详细 的更多按钮内容顶部 */
	public static final String CONFIG_IS_WORK_FANXIAN_HEAD = "10";

	/** 找米存工作没有使用过返现注册提示内容 */
	public static final String CONFIG_IS_WORK_NO_FANXIAN_HEAD = "12";

	/** 首次使用聊天客服信息提示内容 */
	public static final String CONFIG_IS_WORK_CHARGE_HEAD = "3";

	/** 聊天时系统推送消息提示语头部 */
	public static final String CONFIG_WORK_CHARGE_HEAD = "4";

	/** 更新提示首次运行标志 */
	public static final String FIRST_UPDATE_INFO_PROMPT = "v4_update_info_";

	/** 我发表的 新的QQ，微信签到，投缘返现账号控制 */
	public static final String MINE_IC_USED_BOOL = "v6_mine_is_used";

	/** 我发表的 我的米存新的QQ，微信签到，投缘返现账号控制 */
	public static final String QIYE_IC_NEW_IS_USED_BOOL = "v4_qiye_ic_new_is_used";

	/** 积分浮动IC 我的米存新的QQ，微信签到，投缘返现账号控制 */
	public static final String SCORE_IC_NEW_IS_USED_BOOL = "v4_score_ic_new_is_used";

	/** 积分浮动IC 我的米存新的QQ，微信签到，投缘返现点击后直接到投缘返现专区 */
	public static final String SCORE_IC_NEW_IS_FANXIAN = "v4_score_ic_new_is_fanxian";

	/** 发表周薪资金模块账号控制 */
	public static final String MINE_ZHOUXIN_IS_USED = "v6_money_zhouxin_is_used";

	/** 发宇薪贷金模块账号控制 */
	public static final String MINE_YOUXINDAI_IS_USED = "v6_money_youxindai_is_used";

	/** 米存月结返现金模块账号控制 */
	public static final String MINE_YUJIEFANXIAN_IS_USED = "v6_money_fanxian_is_used";

	/** 发米存工资条模块账号控制 */
	public static final String MINE_SALARY_IS_USED = "v6_money_salary_con_is_used";

	/**
	 * 上次提交通讯录的时间
	 */
	public static final String LAST_SUBMIT_CONTACTS_TIME = "last_submit_contacts_time";

	/**
	 * last time check update version
	 */
	public static final String LAST_CHECK_UPDATE_VERSION = "last_version";

	/**
	 * last time error
	 */
	public static final String LAST_ERROR_TIME = "last_error";

	/**
	 * last time check update time
	 */
	public static final String LAST_CHECK_UPDATE_TIME = "last_check";

	/**
	 * last time login time
	 */
	public static final String LAST_LOGIN_TIME = "last_login_time";

	/**
	 * last login third type
	 */
	public static final String LAST_LOGIN_THIRD = "last_login_third";

	/**
	 * base path
	 */
	public static final String BASE_PATH = "/YIMI";

	/**
	 * log path
	 */
	public static final String LOG_PATH = BASE_PATH + "/log/";

	/**
	 * patch path
	 */
	public static final String PATCH_QIYE_PATH = BASE_PATH + "/patch/";

	/**
	 * img path
	 */
	public static final String IMG = "/YIMI/img/";

	/**
	 * im img path
	 */
	public static final String IM_IMG_PATH = BASE_PATH + "/im/img/";
	/**
	 * im voice path
	 */
	public static final String IM_VOICE_PATH = BASE_PATH + "/im/voice/";

	/**
	 * UIL img path
	 */
	public static final String IMG_PATH = BASE_PATH + "/cache/img/";

	/** The database of the app */
	public static final String DB_FILE_NAME = "YIMI.db";

	/** The welcome path */
	public static final String WELCOME_PATH = "welcome_path";

	/** 重置密码时X**位密码最小值 */
	public static final int MIN_PASSWORD_LENGTH = 6;

	/** 重置密码时X**位密码最大值 */
	public static final int MAX_PASSWORD_LENGTH = 16;

	/** 是否显示说说时间 */
	public static final boolean SHOW_SHUOSHUO_TIME = false;

	/** 是否显示说说详情时间 */
	public static final boolean SHOW_SHUOSHUO_DETAIL_TIME = true;

	/**
	 * The area info mark
	 */
	public static final String AREA_INFO_MARK = "area_info_mark";

	/*
	 * 以下参数代表了用户与服务的交互Intent文件里的参数关键字
	 */
	/**
	 * 广播接受者标识
	 */
	public static final String MAIN_TAB_BROADCASTRECEIVER = "com.iss.yimi.MainActivity.TabNotification";

	/**
	 * Main Fanxian广播事件
	 */
	public static final String MAIN_FANXIAN_BROADCASTRECEIVER_SERVICE = "com.iss.yimi.MainActivity.NumNotification.Fanxian";

	/**
	 * Main Service广播事件
	 */
	public static final String MAIN_NUM_BROADCASTRECEIVER_SERVICE = "com.iss.yimi.MainActivity.NumNotification.Service";

	/**
	 * Main Mine广播事件
	 */
	public static final String MAIN_NUM_BROADCASTRECEIVER_MINE = "com.iss.yimi.MainActivity.NumNotification.Mine";

	/**
	 * chat Message广播事件
	 */
	public static final String MAIN_NUM_BROADCASTRECEIVER_MESSAGE = "com.iss.yimi.MainActivity.NumNotification.Message";

	/**
	 * chat Message new 广播事件
	 */
	public static final String MAIN_NUM_BROADCASTRECEIVER_MESSAGE_NEW = "com.iss.yimi.MainActivity.NumNotification.Message_new";

	/**
	 * 发送广播跳转到聊天客服
	 */
	public static final String BROADCASTRECEIVER_SOBOT_WORK = "SOBOT.BROADCAST.WORK";

	/**
	 * Main Tab广播事件中的关键字
	 */
	public static final String MAIN_TAB_KEY = "tab";

	/**
	 * Main Tab广播事件中的关键字的[招工]值
	 */
	public static final int MAIN_TAB_VALUE_WORK = 0;

	/**
	 * Main Tab广播事件中的关键字的[服务]值
	 */
	public static final int MAIN_TAB_VALUE_SERVICE = 1;

	/**
	 * Main Tab广播事件中的关键字的[聊天]值
	 */
	public static final int MAIN_TAB_VALUE_IM = 2;

	/**
	 * Main Tab广播事件中的关键字的[我的]值
	 */
	public static final int MAIN_TAB_VALUE_MINE = 3;

	/**
	 * IM用户信息的文件名。
	 */
	public static final String IM_USER_FILE_NAME = "im_user";
	/**
	 * 客服信息的文件名。
	 */
	public static final String KEFU_FILE_NAME = "kefu";

	/**
	 * 简历实体对象Key
	 */
	public static final String OBJECT_RESUME = "resume";

	/**
	 * 通信录返回的缓存Key
	 */
	public static final String CONTACTS_LSIT = "index_contacts_list";

	/**
	 * yimi action
	 */
	public static final String YIMI_ACTION = "com.iss.yimi.ACTION";

	/**
	 * 消息数量显示的最大值
	 */
	public static final int SHOW_MAX_NUM_MSG = 99;

	/**
	 * 是否需要显示隐私协议
	 */
	public static final String NEED_SHOW_PRIVACY_LICENSE = "need_show_privacy_license";
	/**
	 * 是否需要检查动态权限
	 */
	public static final String NEED_CHECK_PERMISSION = "need_check_permission";

	/**
	 * 会话历史数量限制
	 */
	public static final int SESSION_HISTORY_LIMIT = 20;

}
