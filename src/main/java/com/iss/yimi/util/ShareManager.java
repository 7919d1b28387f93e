/*
 * Shares a ShareItem as a web link through the Umeng social SDK to the platform the caller picks.
 * For the two WeChat targets it first checks that WeChat is installed; if it is not, it shows a
 * prompt dialog and returns without sharing. The item's URL, title and description become a UMWeb,
 * with a UMImage thumbnail built from the image path. A null listener is replaced by one that
 * ignores every callback, so the share action always gets a listener.
 */
package com.iss.yimi.util;

import android.app.Activity;

import com.iss.yimi.model.ShareItem;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pelvano.common.util.WechatUtils;

public class ShareManager {
    /**
     *
     * @param activity				当前上下文 Activity
     * @param share_media		        分享媒体：SHARE_MEDIA.QQ   QQ空间：QZONE   WEIXIN
     * @param shareItem				分享的内容项
     * @param callBackListener	    返回结果的处理
     */
    public static void share(Activity activity, SHARE_MEDIA share_media,
                             ShareItem shareItem, UMShareListener callBackListener) {
        // share_media must be non-null, because equals is called on it.
        if (share_media.equals(SHARE_MEDIA.WEIXIN)
                || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            boolean isWeixin = WechatUtils.isWechatInstalled(activity);
            if (!isWeixin) {
                com.pelvano.common.utils.DialogUtils.showDialogPrompt(activity, null, "未安装微信，分享失败！", "知道了", null);
                return;
            }
        }
        LogUtil.log("test","share SHARE_MEDIA:"+share_media);
        // The thumbnail is created from getImgPath exactly as the item gives it, without any
        // check.
        UMImage image = new UMImage(activity, shareItem.getImgPath());
        UMWeb web = new UMWeb(shareItem.getUrl());
        web.setTitle(shareItem.getTitle());// 标题
        web.setThumb(image); // 缩略图
        web.setDescription(shareItem.getContent());// 描述


        if (null == callBackListener) {
            callBackListener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            };
        }
        // Sharing starts here, and the outcome reaches the caller only through the listener's
        // callbacks.
        new ShareAction(activity).setPlatform(share_media)
                .withMedia(web)
                .setCallback(callBackListener).share();
    }
}
