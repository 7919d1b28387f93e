/*
 * A Runnable that TextMessageItemProvider.bindView posts to set a long message's text later. It
 * applies the same rule as the immediate path: sent text is shown as is, and received text goes
 * through the provider's toPlainText first.
 */
package com.pelvano.common.rongcloud;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imlib.model.Message;

class DelayedTextSetter implements Runnable {

    final TextMessageItemProvider provider;
    final UIMessage message;
    final AutoLinkTextView textView;

    DelayedTextSetter(TextMessageItemProvider provider, UIMessage message, AutoLinkTextView
            textView) {
        this.provider = provider;
        this.message = message;
        this.textView = textView;
    }

    @Override
    public void run() {
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            textView.setText(message.getTextMessageContent());
        } else {
            textView.setText(provider.toPlainText(message.getTextMessageContent()));
        }
    }

}
