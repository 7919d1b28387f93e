/*
 * App-wide constants: an asset page URL, placeholder credentials for two login services, string
 * keys for stored values and broadcasts, and cache folder paths.
 */
package com.pelvano.common.config;

public class Config {

    /**
     * Ends in a hash, so a route appended to it becomes the URL fragment; adding home gives
     * index.html#home.
     */
    public static final String ASSET_URL = "file:///android_asset/yupin/index.html#";

    public static final String QZONE_APP_ID = "YOUR_QZONE_APP_ID";

    public static final String QZONE_APP_KEY = "YOUR_QZONE_APP_KEY";

    public static final String BLACKMAIL_USERS = "blackmail_users";

    public static final String REMOVE_BLACKMAIL_USERS = "remove_blackmail_users";

    public static final String TALK_UNINTERESTED = "talk_uninterested";

    public static final String BASE_PATH = "/YIMI";

    /**
     * Built from BASE_PATH, so VIDEO_PATH is /YIMI/cache/video/ and IMG_PATH is /YIMI/cache/img/;
     * both end in a slash, ready for a file name.
     */
    public static final String VIDEO_PATH = BASE_PATH + "/cache/video/";

    public static final String IMG_PATH = BASE_PATH + "/cache/img/";

    public static final String REFRESH_CHAT_EXCHANGE = "com.pelvano.yuping.chat.exchange";

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

    public static final String LAST_LOGIN_TIME = "last_login_time";

    public static final String CONFIG_IS_FRIST_USER = "frist_index_activity";//是否初次启动
    public static final String CONFIG_AD = "ad_data";//广告数据

    public static final String JPUSH_REGISTRATION_ID = "JPush_Registration_ID";
}
