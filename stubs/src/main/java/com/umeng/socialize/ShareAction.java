// Stand-in for Umeng share's ShareAction: hands the link to the chosen platform's app as an Android send intent and reports to the app's listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * share() calls onStart, then either onError (no platform or link, app missing, intent unresolved)
 * or onResult, which only means the intent started; onCancel never fires.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (platform == null || web == null || web.toUrl() == null || web.toUrl().isEmpty()) {
            listener.onError(platform, new IllegalArgumentException("nothing to share"));
            return;
        }
        if (!UMShareAPI.isInstalled(activity, platform)) {
            listener.onError(platform, new IllegalStateException("2008 " + platform + " app is not installed"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.setPackage(platform.getAppPackage());
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        String description = web.getDescription();
        send.putExtra(Intent.EXTRA_TEXT, (description == null || description.isEmpty() ? "" : description + "\n") + web.toUrl());
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, e);
            return;
        }
        listener.onResult(platform);
    }
}
