/*
 * Collects constants used across the app: numeric and boolean values, preference key names,
 * broadcast action strings, string type codes and storage directory paths under "/YIMI". Every
 * field is static final except deviceSnUploaded, a mutable static flag that starts false and can
 * be changed by any code in the same process.
 */
package com.iss.yimi.config;

/**
 * 记录程序中使用的key值
 *
 */
public class PrefKeys {
	public static final int VALUE_ZERO = 0;

	public static final int VALUE_ONE = 1;

	public static final int VALUE_TWO = 2;

	public static final int VALUE_THREE = 3;

	public static final int VALUE_SIX = 6;

	/**
	 * 0x10 is 16 and 0x14 is 20 in decimal.
	 */
	public static final int VALUE_SIXTEEN = 0x10;

	public static final int VALUE_TWENTY = 0x14;

	public static final int VALUE_NINETY_NINE = 99;

	public static final boolean FLAG_FALSE = false;

	public static final boolean FLAG_TRUE = true;

	/**
	 * As a plain static with no persistence here, the flag returns to false whenever the class is
	 * loaded afresh, for example in a new process.
	 */
	public static boolean deviceSnUploaded = false;

	public static final String LAST_ERROR_KEY = "last_error";

	public static final String DATABASE_NAME = "YIMI.db";

	public static final String USER_KEY = "user";

	public static final String IM_USER_KEY = "im_user";

	public static final String KEFU_KEY = "kefu";

	public static final String LAST_CHECK_KEY = "last_check";

	public static final String TAB_KEY = "tab";

	public static final String NOTIFY_TAB_ACTION = "com.iss.yimi.MainActivity.TabNotification";

	public static final String LOGOUT_ACTION = "com.iss.yimi.MainActivity.logout";

	public static final String INDEX_CONTACTS_LIST_KEY = "index_contacts_list";

	public static final String LAST_SUBMIT_CONTACTS_TIME_KEY = "last_submit_contacts_time";

	public static final String LAST_LOGIN_TIME_KEY = "last_login_time";

	/**
	 * The value ends with '_', so appending a suffix forms a full key; for example, the suffix "x"
	 * gives "v4_update_info_x".
	 */
	public static final String UPDATE_INFO_PREFIX = "v4_update_info_";

	/**
	 * The v4_ and v6_ tags are part of the stored strings themselves. Changing any value here
	 * changes the key, so data saved under the old string is no longer found through this
	 * constant.
	 */
	public static final String QIYE_IC_NEW_USED_KEY = "v4_qiye_ic_new_is_used";

	public static final String MINE_USED_KEY = "v6_mine_is_used";

	public static final String SCORE_IC_NEW_USED_KEY = "v4_score_ic_new_is_used";

	public static final String SCORE_IC_NEW_FANXIAN_KEY = "v4_score_ic_new_is_fanxian";

	public static final String MONEY_YOUXINDAI_USED_KEY = "v6_money_youxindai_is_used";

	public static final String MONEY_SALARY_USED_KEY = "v6_money_salary_con_is_used";

	public static final String MONEY_FANXIAN_USED_KEY = "v6_money_fanxian_is_used";

	/**
	 * These values are spelled "frist", and the value is the key, so editing the spelling yields a
	 * different key.
	 */
	public static final String FIRST_USE_FANXIAN_KEY = "frist_use_fanxian";

	public static final String FIRST_USE_ZHOUXIN_KEY = "frist_use_zhouxin";

	public static final String MONEY_ZHOUXIN_USED_KEY = "v6_money_zhouxin_is_used";

	/**
	 * The five NOTIFY_*_ACTION values from here down share the prefix
	 * "com.iss.yimi.MainActivity.NumNotification." and differ only in the last segment.
	 * NOTIFY_TAB_ACTION uses a different suffix.
	 */
	public static final String NOTIFY_SERVICE_ACTION = "com.iss.yimi.MainActivity.NumNotification.Service";

	public static final String NOTIFY_MINE_ACTION = "com.iss.yimi.MainActivity.NumNotification.Mine";

	public static final String NOTIFY_MESSAGE_ACTION = "com.iss.yimi.MainActivity.NumNotification.Message";

	public static final String NOTIFY_MESSAGE_NEW_ACTION = "com.iss.yimi.MainActivity.NumNotification.Message_new";

	public static final String NOTIFY_FANXIAN_ACTION = "com.iss.yimi.MainActivity.NumNotification.Fanxian";

	public static final String LAST_LOGIN_THIRD_KEY = "last_login_third";

	public static final String LAST_VERSION_KEY = "last_version";

    //需要检查权限的标志
    public static final String NEED_CHECK_PERMISSION_KEY = "need_check_permission";

    /**
     * 是否展示隐私
     */
    public static final String NEED_SHOW_PRIVACY_KEY = "need_show_privacy_license";

	// 区域数据信息标记
	public static final String AREA_INFO_MARK = "area_info_mark";
	// 配置信息标记
	public static final String CONFIG_INFO_MARK = "config_info_mark";

	public static final String TAG_A = "a";

	public static final String TAG_B = "b";

	public static final String WELCOME_PATH_KEY = "welcome_path";

	/**
	 * The TYPE_* codes are strings holding the digits "3" to "12", with gaps. Comparing them with
	 * an int needs parsing first.
	 */
	public static final String TYPE_THREE = "3";

	public static final String TYPE_FOUR = "4";

	public static final String TYPE_FIVE = "5";

	public static final String TYPE_NINE = "9";

	public static final String TYPE_TEN = "10";

	public static final String TYPE_ELEVEN = "11";

	public static final String TYPE_TWELVE = "12";

	public static final String RESUME_KEY = "resume";

	public static final String FIRST_NEARBY_KEY = "frist_nearby";

	public static final String FIRST_TOWNSMAN_KEY = "frist_townsman";

	public static final String FIRST_WORKMATE_KEY = "frist_workmate";

	public static final String FIRST_WORK_CHARGE_KEY = "frist_work_charge";

    public static final String FIRST_MICUN_KEY = "frist_use_micun";

    public static final String FIRST_USER_V421_KEY = "frist_user_v421";//用于标记v421版本是否首次使用

	public static final String VERSION_TAG ="V2_2_8";

	/**
	 * Each subdirectory path repeats "/YIMI" literally instead of building on ROOT_DIR, so
	 * changing ROOT_DIR alone does not move them. All of them begin and end with '/', while
	 * ROOT_DIR has no trailing slash.
	 */
	public static final String LOG_DIR = "/YIMI/log/";

	public static final String IMG_DIR = "/YIMI/img/";//图片文件夹

	public static final String CACHE_IMG_DIR = "/YIMI/cache/img/";//图片缓存文件夹

	public static final String IM_IMG_DIR = "/YIMI/im/img/";//im 图片文件夹

	public static final String VOICE_DIR = "/YIMI/im/voice/";//im 语音文件夹

	public static final String PATCH_DIR ="/YIMI/patch/";//补丁文件存储路径

	public static final String ROOT_DIR = "/YIMI";

    public static final String YIMI_ACTION = "com.iss.yimi.ACTION";

	public static final String SOBOT_WORK_BROADCAST = "SOBOT.BROADCAST.WORK";

}
