/*
 * Holds one third-party share request: target platform, source, title, content, link, image path
 * and result. The constants define the target, source and result codes. setTalkContent fills
 * content from raw text by running emoji parsing and then face-expression parsing.
 */
package com.iss.yimi.model;

import android.content.Context;

import com.iss.yimi.R;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.ParseEmojiMsgUtil;
import com.iss.yimi.util.ExpressionUtil;

/**
 * 第三方分享封装类
 *
 */
public class ShareItem {
    /**
     * Target platforms are int codes 1 to 5; share_target uses them.
     */
    public static final int SHARE_TARGET_WEIXIN = 1;       // 微信朋友
    public static final int SHARE_TARGET_QQZONE = 2;       // qq空间
    public static final int SHARE_TARGET_QQ = 3;          // QQ
    public static final int SHARE_TARGET_WEIXIN_FRIEND = 4;    // 微信朋友圈
    public static final int SHARE_TARGET_SINA = 5;          // 新浪微博


    /**
     * Source codes are strings, unlike the int target codes.
     */
    public final static String SHARE_SOURCE_CHOUJIANG = "1";   // 抽奖
    public final static String SHARE_SOURCE_ZHONGJIANG = "2";  // 中奖
    public final static String SHARE_SOURCE_SHUOSHUO = "3";  // 说说
    public final static String SHARE_SOURCE_ZHIWEI = "4"; //职位
    public final static String SHARE_SOURCE_HUODONG = "5";    // 活动
    public final static String SHARE_SOURCE_ACTIVITY = "6";   // 活动
    public final static String SHARE_SOURCE_TUIJIAN = "7";//推荐


    /**
     * String codes for the outcome of a share.
     */
    public final static String RESULT_SUCCESS = "1";
    public final static String RESULT_FEILD = "2";

    /**
     * Fixed icon and landing-page addresses for shares, with plain and HTTPS icon variants.
     */
    public final static String IMG_URL = "http://img.app.example/Blog/Icon-Small-50@2x.png";

    public final static String IMG_URL_HTTPS = "https://img.app.example/Blog/Icon-Small-50@2x.png";

    public final static String TARGET_URL = "http://www.app.example/download1/for_app.html";

    private String id;
    /**
     * Starts as SHARE_TARGET_WEIXIN when never set.
     */
    private int share_target = SHARE_TARGET_WEIXIN;
    private String title;
    private String content;
    private String share_source;//分享的来源
    private String result;
    private String url;
    private String type;//分享类型
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getShare_source() {
        return share_source;
    }

    public void setShare_source(String share_source) {
        this.share_source = share_source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getShare_target() {
        return share_target;
    }

    //默认值是微信朋友的分享
    public void setShare_target(int share_target) {
        this.share_target = share_target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * content must not be null because it is trimmed first. The text then passes through
     * EmojiParser, ParseEmojiMsgUtil.getExpressionString and ExpressionUtil.parseFaceByText, in
     * that order.
     */
    public void setTalkContent(Context context, String content) {
        String str = EmojiParser.getInstance(context).parse(content.trim());
        // Pixel size of face images, read from a dimension resource so it scales with screen
        // density.
        int faceImageSize = context.getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height);

        // toString keeps only the characters of the parsed result, so any styling it carries is
        // not stored in content.
        this.content = ExpressionUtil.getInitialize().parseFaceByText(context,
                ParseEmojiMsgUtil.getExpressionString(context, str), faceImageSize).toString();

    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
