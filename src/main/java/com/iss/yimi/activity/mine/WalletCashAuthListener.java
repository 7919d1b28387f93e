/*
 * Handles the authorization result for cash withdrawal. On completion it stores the openid and
 * name on the activity, shows the bound account, hides the arrow and sends a bind request whose
 * callback posts the result to the handler. Error and cancel both toast a bind failure and change
 * no state.
 */
package com.iss.yimi.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.ActionOperate;
import com.pelvano.common.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import com.iss.yimi.util.LogUtil;

class WalletCashAuthListener implements UMAuthListener{
    final WalletCashActivity activity;

    WalletCashAuthListener(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LogUtil.warn("test", "login() onStart");

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // data must be non-null, since the log line calls toString on it.
        LogUtil.warn("test", "login() onComplete map:" + data.toString());
        // A missing key gives null, which is stored and sent as is.
        activity.openId = data.get("openid");
        activity.wechatName = data.get("name");
        activity.wechatInfoView.setText(activity.getString(R.string.v7_wages_cash_to_wechat, activity.wechatName));
        activity.wechatChangeView.setVisibility(View.VISIBLE);
        activity.arrowView.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        bundle.putString("open_id", activity.openId);
        // The nickname and openid are sent as received; the request URL-encodes them.
        bundle.putString("nick", activity.wechatName);
        final ActionOperate bindInfo = new ActionOperate();
        // The bind request object is passed to its own callback so the callback can post that
        // object once the request ends.
        bindInfo.requestAction(activity.context, bundle,
                new WalletCashBindCallback(this, bindInfo));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        ToastUtil.showToast(activity.context, "绑定微信号失败!!");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        ToastUtil.showToast(activity.context, "绑定微信号失败!!");
    }
}
