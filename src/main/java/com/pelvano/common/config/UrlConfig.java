/*
 * Holds the endpoint addresses the app calls as public static strings. Each is joined from a base
 * address, a path and often a suffix when the class is first initialized. Derived fields read the
 * base fields in declaration order, so the bases must stay declared above them. Because each value
 * is computed once, assigning a new base or suffix at run time leaves every already built address
 * unchanged. The fields are not final, so any caller can overwrite a single address.
 */
package com.pelvano.common.config;

/**
 * All members are static fields that callers read directly, for example UrlConfig.LOGIN; the class
 * keeps no other state and needs no instance.
 */
public class UrlConfig {
    
    
    /**
     * Share page paths are appended straight after this base with no slash of their own, so the
     * trailing slash is what separates host and page.
     */
    public static String BASE_SHARE_URL_HTML = "https://m.share-host.example/h5/"; //分享SERV地址（必须以/结尾）
    /**
     * Carries an explicit port, and every API address below starts with it. For example, LOGIN
     * becomes this base followed by normal/account/loginWithPwd.json, because the path has no
     * leading slash and SUFFIX supplies the extension.
     */
    public static String BASE_URL = "https://api.service-host.example:443/"; //SERV地址（必须以/结尾）

    /**
     * Same host as BASE_URL without the port, and only the three page addresses below use it. Each
     * of those appends a time parameter read from the clock once, at class initialization, so it
     * stays the same for the whole process rather than changing per request.
     */
    public static String BASE_WEB_URL_HTML = "https://api.service-host.example/"; //html访问地址（必须以/结尾）


    /**
     * Appended to most API paths. The resume, career, education and job-type addresses further
     * down write .json literally, so changing this value would not reach them.
     */
    public static String SUFFIX = ".json"; //文件后缀
    ///面试网址
    public static String APPTERMS_VEDIO_TCP = BASE_WEB_URL_HTML + "pages/jsp/license.html?time=" + System.currentTimeMillis();
    ///隐私服务地址
    public static String APPTERMS_PRIVACY_LICENSE = BASE_WEB_URL_HTML + "pages/jsp/ymprivacy.html?time=" + System.currentTimeMillis();

    ///关于页面
    public static String ABOUT = BASE_WEB_URL_HTML + "pages/jsp/about.html?time=" + System.currentTimeMillis();

    /*分享页面地址*/
    public static String SHARE_COMPANY = BASE_SHARE_URL_HTML + "pages/work/company/company?company_id=";
    /**
     * Both share addresses end with an open query parameter, so the caller appends the id. For
     * example, SHARE_JOB_DETAIL + 42 ends in workDetail?job_id=42.
     */
    public static String SHARE_JOB_DETAIL = BASE_SHARE_URL_HTML + "pages/work/workDetail/workDetail?job_id=";

    /*登录注册相关url*/
    //1、登录 | 注册
    public static String LOGIN = BASE_URL + "normal/account/loginWithPwd" + SUFFIX;
    /**
     * Code login, sending a code and registering share the normal/account prefix with password
     * login and differ only in the last path segment.
     */
    public static String LOGIN_CODE = BASE_URL + "normal/account/loginWithCode" + SUFFIX;
    public static String SEND_CODE = BASE_URL + "normal/account/sendCode" + SUFFIX;
    public static String REGISTER = BASE_URL + "normal/account/register" + SUFFIX;
    //3、第三方登录接口
    public static String LOGIN_WITH_OTHER_WAY = BASE_URL + "normal/account/loginWithOtherWay" + SUFFIX;
    //4、反馈
    public static String FEED_BACK = BASE_URL + "normal/account/feedback" + SUFFIX;
    //6、获取用户信息通过扩展信息
    public static String USER_USER_WITH_EXTRA = BASE_URL + "normal/account/getUserInfo" + SUFFIX;
    //1、获取的关键字
    public static String SEARCH_WORD_SEARCH = BASE_URL + "search/keyword" + SUFFIX;

    //获取搜索结果
    public static String SEARCH_SEARCH_RESULT = BASE_URL + "search/searchResult" + SUFFIX;

    //7、获取搜索记录
    public static String SEARCH_GET_SEARCH_RECORD = BASE_URL + "search/history" + SUFFIX;

    //8、删除搜索记录列表
    public static String SEARCH_DEL_SEARCH_RECORD = BASE_URL + "search/delHistory" + SUFFIX;
    /**
     * Shares the search/ prefix with the delete-history address above; the two differ only in the
     * final path segment.
     */
    public static String SEARCH_CLEAN_SEARCH_RECORD = BASE_URL + "search/cleanHistory" + SUFFIX;

    //                           获取热门公司列表
    public static String COMPANY_HOT_LIST = BASE_URL + "common/getCompanyHotList" + SUFFIX;
    
    //                           获取热门岗位
    public static String HOT_JOB_TYPE_LIST = BASE_URL + "common/getHotJobTypeList" + SUFFIX;

    //10、退出登录
    public static String LOGOUT = BASE_URL + "normal/account/logout" + SUFFIX;
    /**
     * Built on the common/ prefix, unlike the session check below, which sits under normal/account
     * next to LOGOUT.
     */
    public static String USER_CHEAT_TOKEN = BASE_URL + "common/getCheatToken" + SUFFIX;
    public static String USER_VALIDATE_LOGIN = BASE_URL + "normal/account/checkStatus" + SUFFIX;

    //4、七牛预获取Token
    public static String COMMON_GET_QINIU_TOKEN = BASE_URL + "common/getQiniuToken" + SUFFIX;
    
    
    /*公共部分url*/
    //5、根据地区和分类id获取获取地区、分类相关信息
    public static String GET_AREA_CATEGORY_INFO = BASE_URL + "common/getAreaAndCategoryInfo" + SUFFIX;

    /*首页url*/
    //1、获取首页的兼职记录
    public static String GET_FIRST_PAGE_JOB = BASE_URL + "normal/job/getFirstPageJob" + SUFFIX;
    
    //1、获取兼职的详细信息
    public static String GET_JOB_DETAIL = BASE_URL + "normal/job/getJobDetail" + SUFFIX;
    
    //2、获取公司相关信息
    public static String GET_COMPANY_AND_JOBS = BASE_URL + "normal/job/getCompanyAndJobs" + SUFFIX;

    //2、简化信息信息
    public static String USER_GET_SIMPLE_USER = BASE_URL + "normal/job/getProfile" + SUFFIX;

    //4、获取当前的位置信息
    public static String GET_POSITION = BASE_URL + "common/getPosition" + SUFFIX;

    //5、获取当前城市的热门城市列表
    public static String GET_CITY_HOT_LIST = BASE_URL + "common/getCityHotList" + SUFFIX;

    //获取热搜词
    public static String NORMAL_JOB_GET_KEYWORDS = BASE_URL + "normal/job/getKeywords" + SUFFIX;
    //获取搜索页热词  首页获取
    public static String NORMAL_JOB_GET_HOT_KEYS = BASE_URL + "normal/job/getHotKeys" + SUFFIX;
    //获取搜索页热词  标签职位
    public static String NORMAL_JOB_GET_HOT_KEY_JOB = BASE_URL + "normal/job/getHotKeyJob" + SUFFIX;

    //获取启动页广告
    public static String COMMON_GET_APP_LOAD = BASE_URL + "common/getAppLoad" + SUFFIX;


    //获取首页广告
    public static String COMMON_GET_APP_HOME = BASE_URL + "common/getAppHome" + SUFFIX;


    /***********个人中心模块url*************/
    /********账号设置********/
    //设置用户推送id
    public static String UPDATE_USER_PUSH = BASE_URL + "normal/account/updateDeviceSn" + SUFFIX;
    //注销
    public static String NORMAL_ACCOUNT_CANCEL = BASE_URL + "normal/account/cancel" + SUFFIX;

    /*******我的投递********/
    //1、用户申请兼职
    public static String USER_JOB_APPLY = BASE_URL + "userJob/apply" + SUFFIX;
    //6、用户收藏兼职
    public static String USER_JOB_STORE = BASE_URL + "userJob/store" + SUFFIX;
    
    /*******消息中心********/
    //                                 7、获取普通用户中的消息记录
    public static String MESSAGE_GET_NORMAL_USER_MSG = BASE_URL + "message/getNormalUserMsg" + SUFFIX;
    //                                 5、获取普通用户Tip提示
    public static String MESSAGE_GET_NORMAL_USER_TIP = BASE_URL + "message/getNormalUserTips" + SUFFIX;

    /*******个人简历********/

    //11、用户申请记录列表
    public static String USER_JOB_GET_MY_APPLY = BASE_URL + "userJob/getMyApply" + SUFFIX;
    
    //12、用户收藏的兼职列表
    public static String USER_JOB_GET_MY_STORE = BASE_URL + "userJob/getMyStore" + SUFFIX;

    
    //设置用户兼职手机号
    public static String BIND_MOBILE = BASE_URL + "normal/account/bindMobile" + SUFFIX;
    //密码设置
    public static String SET_PWD = BASE_URL + "normal/account/setPwd" + SUFFIX;


    //密码找回
    public static String FORGET_PWD = BASE_URL + "normal/account/forgetPwd" + SUFFIX;

    //8、获取举报的类型列表
    public static String GET_JUBAO_TYPE = BASE_URL + "common/getJubaoType" + SUFFIX;

    //举报兼职
    public static String JOB_REPORT_JOB = BASE_URL + "normal/job/report_job" + SUFFIX;


    //  user center
    
    //获取简历信息
    public static String NORMAL_ACCOUNT_GET_RESUME = BASE_URL + "normal/account/getResume.json";
    
    
    
    //添加工作经历
    public static String NORMAL_ACCOUNT_ADD_CAREER = BASE_URL + "normal/account/addCareer.json";
    
    //修改工作经历
    public static String NORMAL_ACCOUNT_UPDATE_CAREER = BASE_URL + "normal/account/updateCareer.json";
    
    //删除工作经历
    public static String NORMAL_ACCOUNT_DELETE_CAREER = BASE_URL + "normal/account/delCareer.json";
    
    //添加教育经历
    public static String NORMAL_ACCOUNT_ADD_EDU = BASE_URL + "normal/account/addEdu.json";
    
    //修改教育经历
    public static String NORMAL_ACCOUNT_UPDATE_EDU = BASE_URL + "normal/account/updateEdu.json";
    
    //删除教育经历
    public static String NORMAL_ACCOUNT_DELETE_EDU = BASE_URL + "normal/account/delEdu.json";
    
    //获取简历是否完善,被企业查看的情况
    public static String NORMAL_ACCOUNT_GET_RESUME_STATUS = BASE_URL + "normal/account/getResumeStatus.json";
    
    //设置允许被查看简历
    public static String NORMAL_ACCOUNT_SET_SHOW_RESUME = BASE_URL + "normal/account/setShowResume.json";
    
    //刷新工作时间
    public static String NORMAL_ACCOUNT_SET_WORK_TIME = BASE_URL + "normal/account/setWorkTime.json";
    
    //获取工作类型
    public static String COMMON_GET_JOB_TYPE_LIST = BASE_URL + "common/getJobTypeList.json";
    
    //设置期望职位
    public static String NORMAL_ACCOUNT_SET_INTENTION = BASE_URL + "normal/account/setIntention.json";




    /**
     * Like the resume addresses, this one spells out .json instead of using SUFFIX, so it keeps
     * that extension even if SUFFIX is reassigned.
     */
    public static String COMMON_DO_APP_ADV_CLICK = BASE_URL + "common/doAppAdvClick.json";

    
}
