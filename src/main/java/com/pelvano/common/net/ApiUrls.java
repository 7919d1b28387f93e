/*
 * Gathers the request addresses as static string constants, grouped by account, job, resume,
 * message and page requests. Most entries copy a UrlConfig constant, so a host or path changed
 * there changes here too. The entries with no UrlConfig counterpart are built from BASE_URL, a
 * path and UrlConfig.SUFFIX. Some names are aliases of others, so two constants can hold one
 * address.
 */
package com.pelvano.common.net;

import com.pelvano.common.config.UrlConfig;

/**
 * The request URLs of the new API (multipart POST, "message"/"data" envelope). Each one is the
 * UrlConfig entry of the same request where UrlConfig has one, so the host is UrlConfig.BASE_URL.
 */
public class ApiUrls {

    /** Base for relative page paths, e.g. "pages/x.html" gives BASE_URL + "pages/x.html". */
    public static final String API_BASE_URL_PORT = UrlConfig.BASE_URL;

    /* 账号 */
    public static final String SEND_CODE_URL = UrlConfig.SEND_CODE;
    public static final String LOGIN_CODE_URL = UrlConfig.LOGIN_CODE;
    /**
     * The names here differ from UrlConfig's; for example, LOGIN_PWD_URL reads UrlConfig.LOGIN. To
     * trace an endpoint, search UrlConfig by the name on the right.
     */
    public static final String LOGIN_PWD_URL = UrlConfig.LOGIN;
    public static final String LOGIN_OTHER_WAY_URL = UrlConfig.LOGIN_WITH_OTHER_WAY;
    public static final String REGISTER_URL = UrlConfig.REGISTER;
    /**
     * The device-SN name here and the push name in UrlConfig refer to the same address.
     */
    public static final String UPDATE_DEVICE_SN_URL = UrlConfig.UPDATE_USER_PUSH;
    public static final String SET_PWD_URL = UrlConfig.SET_PWD;
    public static final String FORGET_PWD_URL = UrlConfig.FORGET_PWD;
    public static final String BIND_MOBILE_URL = UrlConfig.BIND_MOBILE;
    public static final String LOGOUT_URL = UrlConfig.LOGOUT;
    public static final String CANCEL_ACCOUNT_URL = UrlConfig.NORMAL_ACCOUNT_CANCEL;
    public static final String FEEDBACK_URL = UrlConfig.FEED_BACK;
    public static final String CHECK_STATUS_URL = UrlConfig.USER_VALIDATE_LOGIN;
    public static final String USER_INFO_URL = UrlConfig.USER_USER_WITH_EXTRA;
    public static final String CHEAT_TOKEN_URL = UrlConfig.USER_CHEAT_TOKEN;
    /**
     * PROFILE_URL and PUBLISHER_INFO_URL both take USER_GET_SIMPLE_USER, so changing that one
     * entry moves both requests.
     */
    public static final String PROFILE_URL = UrlConfig.USER_GET_SIMPLE_USER;

    /* 职位 */
    public static final String AREA_CATEGORY_INFO_URL = UrlConfig.GET_AREA_CATEGORY_INFO;
    /**
     * Each job, search and company entry from here to the report entry copies a UrlConfig
     * constant, with no path built locally.
     */
    public static final String CITY_HOT_LIST_URL = UrlConfig.GET_CITY_HOT_LIST;
    public static final String POSITION_URL = UrlConfig.GET_POSITION;
    public static final String FIRST_PAGE_JOB_URL = UrlConfig.GET_FIRST_PAGE_JOB;
    public static final String APP_HOME_URL = UrlConfig.COMMON_GET_APP_HOME;
    public static final String APP_ADV_CLICK_URL = UrlConfig.COMMON_DO_APP_ADV_CLICK;
    public static final String HOT_KEYS_URL = UrlConfig.NORMAL_JOB_GET_HOT_KEYS;
    public static final String KEYWORDS_URL = UrlConfig.NORMAL_JOB_GET_KEYWORDS;
    public static final String HOT_KEY_JOB_URL = UrlConfig.NORMAL_JOB_GET_HOT_KEY_JOB;
    /**
     * This sits among the job entries but reads a NORMAL_ACCOUNT constant, the same family as the
     * resume entries below.
     */
    public static final String RESUME_STATUS_URL = UrlConfig.NORMAL_ACCOUNT_GET_RESUME_STATUS;
    public static final String SEARCH_KEYWORD_URL = UrlConfig.SEARCH_WORD_SEARCH;
    public static final String SEARCH_RESULT_URL = UrlConfig.SEARCH_SEARCH_RESULT;
    public static final String SEARCH_HISTORY_URL = UrlConfig.SEARCH_GET_SEARCH_RECORD;
    public static final String DEL_SEARCH_HISTORY_URL = UrlConfig.SEARCH_DEL_SEARCH_RECORD;
    public static final String CLEAN_SEARCH_HISTORY_URL = UrlConfig.SEARCH_CLEAN_SEARCH_RECORD;
    public static final String COMPANY_HOT_LIST_URL = UrlConfig.COMPANY_HOT_LIST;
    public static final String HOT_JOB_TYPE_LIST_URL = UrlConfig.HOT_JOB_TYPE_LIST;
    public static final String JOB_DETAIL_URL = UrlConfig.GET_JOB_DETAIL;
    /**
     * This is the same address as PROFILE_URL. The two names let the job detail screen and the
     * account code refer to it separately.
     */
    public static final String PUBLISHER_INFO_URL = UrlConfig.USER_GET_SIMPLE_USER;
    public static final String APPLY_JOB_URL = UrlConfig.USER_JOB_APPLY;
    public static final String STORE_JOB_URL = UrlConfig.USER_JOB_STORE;
    public static final String COMPANY_AND_JOBS_URL = UrlConfig.GET_COMPANY_AND_JOBS;
    public static final String JUBAO_TYPE_URL = UrlConfig.GET_JUBAO_TYPE;
    public static final String REPORT_JOB_URL = UrlConfig.JOB_REPORT_JOB;

    /* 简历、求职意向 */
    public static final String RESUME_URL = UrlConfig.NORMAL_ACCOUNT_GET_RESUME;
    public static final String SET_SHOW_RESUME_URL = UrlConfig.NORMAL_ACCOUNT_SET_SHOW_RESUME;
    /**
     * The work-experience entries and UPDATE_WORK_TIME have no _URL suffix, but they hold full
     * addresses like the rest.
     */
    public static final String ADD_WORK_EXPERIENCE = UrlConfig.NORMAL_ACCOUNT_ADD_CAREER;
    public static final String UPDATE_WORK_EXPERIENCE = UrlConfig.NORMAL_ACCOUNT_UPDATE_CAREER;
    public static final String DELETE_WORK_EXPERIENCE = UrlConfig.NORMAL_ACCOUNT_DELETE_CAREER;
    public static final String ADD_EDU_URL = UrlConfig.NORMAL_ACCOUNT_ADD_EDU;
    public static final String UPDATE_EDU_URL = UrlConfig.NORMAL_ACCOUNT_UPDATE_EDU;
    public static final String DEL_EDU_URL = UrlConfig.NORMAL_ACCOUNT_DELETE_EDU;
    public static final String SET_INTENTION_URL = UrlConfig.NORMAL_ACCOUNT_SET_INTENTION;
    public static final String JOB_TYPE_LIST_URL = UrlConfig.COMMON_GET_JOB_TYPE_LIST;
    public static final String UPDATE_WORK_TIME = UrlConfig.NORMAL_ACCOUNT_SET_WORK_TIME;

    /* 消息、投递、黑名单 */
    public static final String NORMAL_USER_TIPS_URL = UrlConfig.MESSAGE_GET_NORMAL_USER_TIP;
    /**
     * The tips and notification-list entries read the two MESSAGE_GET_NORMAL_USER constants, one
     * ending _TIP and one ending _MSG.
     */
    public static final String NOTIFICATION_LIST_URL = UrlConfig.MESSAGE_GET_NORMAL_USER_MSG;
    /** 同意或拒绝企业查看手机号 */
    public static final String UPDATE_DOWNLOAD_PHONE_URL = UrlConfig.BASE_URL + "message/updateDownloadPhone" + UrlConfig.SUFFIX;
    public static final String MY_APPLY_URL = UrlConfig.USER_JOB_GET_MY_APPLY;
    public static final String MY_STORE_URL = UrlConfig.USER_JOB_GET_MY_STORE;
    /** 拉黑用户 */
    public static final String BLANK_JOIN_URL = UrlConfig.BASE_URL + "blank/join" + UrlConfig.SUFFIX;
    /**
     * ADD_BLACKLIST holds the same string as BLANK_JOIN_URL, so either name posts to blank/join.
     */
    public static final String ADD_BLACKLIST = BLANK_JOIN_URL;
    /** 不感兴趣的说说 */
    public static final String BLANK_LOSE_URL = UrlConfig.BASE_URL + "blank/lose" + UrlConfig.SUFFIX;
    /**
     * TALK_UNINTERESTED holds the same string as BLANK_LOSE_URL, so either name posts to
     * blank/lose.
     */
    public static final String TALK_UNINTERESTED = BLANK_LOSE_URL;
    /**
     * The list and remove entries are built like join and lose, from BASE_URL, the path and
     * SUFFIX. A change to BASE_URL or SUFFIX reaches all four.
     */
    public static final String BLANK_LIST_URL = UrlConfig.BASE_URL + "blank/list" + UrlConfig.SUFFIX;
    public static final String BLANK_REMOVE_URL = UrlConfig.BASE_URL + "blank/remove" + UrlConfig.SUFFIX;
    /** 七牛上传凭证 */
    public static final String VIDEO_UPLOAD_INFO = UrlConfig.COMMON_GET_QINIU_TOKEN;

    /* 页面 */
    public static final String LICENSE_URL = UrlConfig.APPTERMS_VEDIO_TCP;
    /**
     * The page entries read APPTERMS and ABOUT constants from UrlConfig.
     */
    public static final String PRIVACY_URL = UrlConfig.APPTERMS_PRIVACY_LICENSE;
    public static final String ABOUT_URL = UrlConfig.ABOUT;
    /** The job or company id is appended. */
    public static final String WORK_DETAIL_URL = UrlConfig.SHARE_JOB_DETAIL;
    /**
     * This reads UrlConfig.SHARE_COMPANY, the company counterpart of the SHARE_JOB_DETAIL entry
     * above.
     */
    public static final String COMPANY_DETAIL_URL = UrlConfig.SHARE_COMPANY;
}
