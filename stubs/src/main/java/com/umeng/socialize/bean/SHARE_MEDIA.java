// Stand-in for Umeng share's SHARE_MEDIA: the platforms the app shares to, with the package of each platform's app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The Android package of the platform's own app, which a share or sign-in goes through. */
    public String getAppPackage() {
        return appPackage;
    }
}
