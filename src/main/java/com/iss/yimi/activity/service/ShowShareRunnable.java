/*
 * Builds a share item from the values passed by the long-article JavaScript bridge and shows a
 * fresh share popup over the activity's window.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;

class ShowShareRunnable implements Runnable {
    final String url;
    final String imgUrl;
    final String content;
    final String title;
    final LongArticleDetailActivity.ActivityJsBridge bridge;

    ShowShareRunnable(LongArticleDetailActivity.ActivityJsBridge bridge, String title, String content, String url, String imgUrl) {
        this.bridge = bridge;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
    }

    @Override
    public void run() {
        MessageInfo item = new MessageInfo();
        item.setShareText(this.title);
        // The values go into fixed slots, each set once: title to share text, content to url, url
        // to emoji text and image url to remark. Code reading this MessageInfo must expect this
        // layout.
        item.setUrl(this.content);
        item.setEmojiText(this.url);
        item.setRemark(this.imgUrl);
        item.setName("6");
        // Any open popup is dismissed before the new one replaces it, so only one share popup
        // stays on screen.
        if (this.bridge.activity.sharePopup != null) {
            this.bridge.activity.sharePopup.dismiss();
        }
        this.bridge.activity.sharePopup = new PopupShare(this.bridge.activity);
        this.bridge.activity.sharePopup.setShareItem(item);
        this.bridge.activity.sharePopup.show(this.bridge.activity.getWindow().getDecorView());
    }
}
