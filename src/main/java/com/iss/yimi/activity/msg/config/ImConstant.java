/*
 * Shared constants for the chat layer: account names and separators, message content type codes
 * with their type strings and file suffixes, read, public-account and send-direction flags, chat
 * kinds, and numbered friend and group request codes. Callers that store or compare these codes
 * must use these values.
 */
package com.iss.yimi.activity.msg.config;

/**
 * Im开发相关定义、规则、协定
 */
public class ImConstant {
    /**
     * JID_AT splits the name from the host in the fixed account ids below, for example
     * yimikefu_001 from 127.0.0.1.
     */
    public static final String JID_AT = "@";
    public static final String JID_IT = "/";

    // 客服账号
    public static final String OP_YIIM_KEFU = "yimikefu_001@127.0.0.1";
    /**
     * 职场账号
     */
    public static final String OP_YIIM_WORK = "yimiwork_001@127.0.0.1";
    /**
     * 活动账号
     */
    public static final String OP_YIIM_HUODONG = "yimihuodong@127.0.0.1";

    /**
     * Content codes 0 to 4 run in the same order as the IM_VALUE_TYPE_* and IM_VALUE_POSTFIX_*
     * groups below. For example, code 1 pairs with image/jpeg and .yimi.
     */
    public static final int MSG_TYPE_TXT = 0;// 文字
    public static final int MSG_TYPE_PIC = 1;// 图片
    public static final int MSG_TYPE_VOICE = 2;// 语音
    public static final int MSG_TYPE_EMOTICON = 3;// 表情
    public static final int MSG_TYPE_ACTION = 4;// 功能

    // 在读与未读状态
    public static final int MSG_STATUS_READ = 1;// 已读
    public static final int MSG_STATUS_UNREAD = 0;// 未读

    // 是否公众账号
    public static final int IS_PUBLIC_ACCOUNT_TRUE = 1;// 是公众号
    public static final int IS_PUBLIC_ACCOUNT_FALSE = 0;// 不是公众号

    /**
     * The fixed account ids above start with these strings. YIMI_HUODONG is the whole activity
     * account name, because that account has no numbered suffix.
     */
    public static final String YIMI_KEFU_PROFIX = "yimikefu_";// 客服名称前缀
    public static final String YIMI_HUODONG = "yimihuodong";// 活动

    public static final String YIMI_WORK_PROFIX = "yimiwork_";// 职场前缀


    /**
     * 向消息表添加字段定义
     */
    public static final String IM_PROPERTY_TYPE = "type";
    /**
     * Keys for properties attached to a message record. The value stored under type is one of the
     * IM_VALUE_TYPE_* strings.
     */
    public static final String IM_PROPERTY_NAMT = "name";
    public static final String IM_PROPERTY_VALUE = "value";
    public static final String IM_PROPERTY_EMOTICON = "emoticon";
    public static final String IM_PROPERTY_ACTIVITY = "activity";
    public static final String IM_PROPERTY_FILE_PATH = "file_path";

    /**
     * 消息属性 type 对应的 value
     */
    public static final String IM_VALUE_TYPE_TXT = "text/plain";
    public static final String IM_VALUE_TYPE_PIC = "image/jpeg";
    public static final String IM_VALUE_TYPE_VOICE = "audio/arm";
    public static final String IM_VALUE_TYPE_EMOTICON = "text/emoticon";
    public static final String IM_VALUE_TYPE_ACTION = "text/action";

    /**
     * 消息属性 type 对应的后缀名
     */
    public static final String IM_VALUE_POSTFIX_TXT = ".txt";
    /**
     * Picture and voice share the .yimi suffix, so the suffix alone cannot tell them apart. Check
     * the type property instead.
     */
    public static final String IM_VALUE_POSTFIX_PIC = ".yimi";
    public static final String IM_VALUE_POSTFIX_VOICE = ".yimi";
    public static final String IM_VALUE_POSTFIX_EMOTICON = "";
    public static final String IM_VALUE_POSTFIX_ACTION = "";

    /**
     * 消息发送接收方式
     */
    public static final int SEND_TYPE_SEND = 0;// 发送
    public static final int SEND_TYPE_RECEIVE = 1;// 接收

    /**
     * 向消息表添加字段 value 对应的 基本路径
     */
    public static final String IM_VALUE_BASE_FILE = "base64/file";

    /**
     * Chat kinds start at 1, unlike the content codes, which start at 0.
     */
    public static final int VALUE_CHAT_TYPE_PERSONAL = 1;// 个人聊天
    public static final int VALUE_CHAT_TYPE_GROUP = 2;// 群聊
    public static final int VALUE_CHAT_TYPE_CONSULT = 3;// 咨询

    public static final int VALUE_CHAT_TYPE_HUODONG = 4;// 活动
    public static final int VALUE_CHAT_TYPE_WORK = 5;// 职场

    /**
     * ------------------------------------im类消息类型定义--------------------------------
     */
    public static final int MSG_TYPE_FRIEND_APPLY = 100;// 好友申请
    /**
     * Request codes are grouped by hundreds: 1xx for friends, 2xx for group applications and 3xx
     * for group invitations. In the 2xx and 3xx groups the last digit runs request, agree, refuse,
     * while the friend group adds 103 and 104. None of these codes overlaps the content codes 0 to
     * 4.
     */
    public static final int MSG_TYPE_FRIEND_AGREE = 101;// 好友申请同意
    public static final int MSG_TYPE_FRIEND_REFUSE = 102;// 好友申请拒绝
    public static final int MSG_TYPE_FRIEND_REQUEST = 103;// 好友请求
    public static final int MSG_TYPE_FRIEND_DELETE = 104;// 删除好友


    public static final int MSG_TYPE_GROUP_APPLY = 200;// 群申请
    public static final int MSG_TYPE_GROUP_AGREE = 201;// 群申请同意
    public static final int MSG_TYPE_GROUP_REFUSE = 202;// 群申请拒绝


    public static final int MSG_TYPE_GROUP_INVITE = 300;// 群组邀请
    public static final int MSG_TYPE_GROUP_INVITE_AGREE = 301;// 群邀请同意
    public static final int MSG_TYPE_GROUP_INVITE_REFUSE = 302;// 群邀请拒绝
}
