/*
 * Shares a MessageInfo to a social platform through the share SDK. WeChat targets are first
 * checked for an installed client. The message fields are then packed into a web-link share and
 * sent with a callback.
 */
package com.iss.yimi.util;

import android.app.Activity;

import com.iss.yimi.model.MessageInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.WechatUtils;

public class ShareHelper {
	/**
	 * 分享
	 * 
	 * @param activity
	 * @param media
	 *            分享平台类型
	 * @param info
	 *            分享信息
	 * @param listener
	 *            分享结果回调
	 */
	public static void share(Activity activity, SHARE_MEDIA media, MessageInfo info, UMShareListener listener) {
		// media must be non-null, because equals is called on it. For WEIXIN or WEIXIN_CIRCLE
		// without the client installed, an OK dialog is shown and no share starts, so the listener
		// is never called.
		if (media.equals(SHARE_MEDIA.WEIXIN)
				|| media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
			if (!WechatUtils.isWechatInstalled(activity)) {
				DialogHelper.showOkDialog(activity, null, "未安装微信，分享失败！", "知道了", null);
				return;
			}
		}
		LogUtil.warn("test", "share SHARE_MEDIA:" + media);
		// Field mapping: desc becomes the thumbnail image source, remark becomes the link, url
		// becomes the title, and the emoji text becomes the description.
		UMImage image = new UMImage(activity, info.getDesc());
		UMWeb web = new UMWeb(info.getRemark());
		web.setTitle(info.getUrl());
		web.setThumb(image);
		web.setDescription(info.getEmojiText());
		// A null listener is replaced with a no-op, so the share call always has a callback.
		if (listener==null)listener = new EmptyShareListener();
		new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share();
	}
}
