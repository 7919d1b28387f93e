/*
 * Decides how a tapped link in a text message is handled. A listener registered with RongIM gets
 * the first say; if it doesn't consume the link, http and https links open RongIM's web view
 * action inside this app's package.
 */
package com.pelvano.common.rongcloud;

import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ILinkClickListener;

class LinkClickListener implements ILinkClickListener {

    final TextMessageItemProvider provider;
    final View view;
    final UIMessage message;

    LinkClickListener(TextMessageItemProvider provider, View view, UIMessage message) {
        this.provider = provider;
        this.view = view;
        this.message = message;
    }

    @Override
    public boolean onLinkClick(String link) {
        boolean isDealByUser = false;
        RongIM.ConversationBehaviorListener listener = RongContext.getInstance()
                .getConversationBehaviorListener();
        RongIM.ConversationClickListener clickListener = RongContext
                .getInstance().getConversationClickListener();
        // Only one listener is asked. The behavior listener wins when both are set; the click
        // listener, which also receives the message, is used only when the behavior listener is
        // absent.
        if (listener != null) {
            isDealByUser = listener
                    .onMessageLinkClick(view.getContext(), link);
        } else if (clickListener != null) {
            isDealByUser = clickListener.onMessageLinkClick(view
                    .getContext(), link, message.getMessage());
        }

        // Returns true here when a listener consumed the link; a false answer falls through to the
        // default handling below.
        if (listener != null || clickListener != null) {
            if (isDealByUser) {
                return isDealByUser;
            }
        }

        String newStr = link.toLowerCase();
        if (newStr.startsWith("http") || newStr.startsWith("https")) {
            Intent intent = new Intent("io.rong.imkit.intent.action.webview");
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra("url", link);
            view.getContext().startActivity(intent);
            isDealByUser = true;
        }

        return isDealByUser;
    }

}
