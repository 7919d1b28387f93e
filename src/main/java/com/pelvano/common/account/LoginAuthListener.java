/*
 * Umeng authorization callback for LoginActivity. A completed authorization reads the profile
 * image URL, unionid and name from the result map and hands them to submitWechatLogin. Cancel and
 * error both show the same failure toast, and start is only logged.
 */
package com.pelvano.common.account;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.ToastUtil;

import java.util.Map;

class LoginAuthListener implements UMAuthListener {
	final LoginActivity activity;

	LoginAuthListener(LoginActivity target) {
		activity = target;
	}

	public void onCancel(SHARE_MEDIA platform, int action) {
		ToastUtil.show(this.activity.context, "绑定微信号失败!!");
	}

	public void onComplete(SHARE_MEDIA platform, int action,
                           Map<String, String> data) {
		// only the keys are logged, the values hold auth tokens
		LogUtil.warn("test", "login() onComplete map:" + data.keySet());
		// Map.get returns null for a missing key, so an absent entry reaches submitWechatLogin as
		// null.
		String headImage = data.get("profile_image_url");
		String unionid = data.get("unionid");
		String openid = data.get("openid");
		String nickName = data.get("name");
		this.activity.submitWechatLogin(headImage, unionid, nickName);
	}

	public void onError(SHARE_MEDIA platform, int action,
						Throwable t) {
		ToastUtil.show(this.activity.context, "绑定微信号失败!!");
	}

	public void onStart(SHARE_MEDIA platform) {
		LogUtil.warn("test", "login() onStart");
	}
}
