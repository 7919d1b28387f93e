/*
 * Runnable that shows the share popup for values passed in by the share bridge: it copies the four
 * strings into a MessageInfo and replaces any popup the activity already holds.
 */
package com.iss.yimi;

import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;

class SharePopupTask implements Runnable {
    final String shareTitle;
    final String shareContent;
    final String shareUrl;
    final String shareImage;
    final WebViewActivity.ShareJsBridge owner;

    SharePopupTask(WebViewActivity.ShareJsBridge shareJsBridge, String title, String content, String url, String imageUrl) {
        this.owner = shareJsBridge;
        this.shareTitle = title;
        this.shareContent = content;
        this.shareUrl = url;
        this.shareImage = imageUrl;
    }

    @Override
    public void run() {
        MessageInfo shareItem = new MessageInfo();
        shareItem.setShareText(shareTitle);
        shareItem.setUrl(shareContent);
        shareItem.setEmojiText(shareUrl);
        shareItem.setRemark(shareImage);
        shareItem.setName("6");
        // An open popup is dismissed first so it is not left showing after the sharePopup field is
        // overwritten.
        if (owner.activity.sharePopup != null) {
            owner.activity.sharePopup.dismiss();
        }
        owner.activity.sharePopup = new PopupShare(owner.activity);
        owner.activity.sharePopup.setShareItem(shareItem);
        // The new popup is anchored to the window's decor view.
        owner.activity.sharePopup.show(owner.activity.getWindow().getDecorView());
    }
}
