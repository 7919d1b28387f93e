// Stand-in for RongCloud's IM SDK: an action offered on a long press of a message row.
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

public class MessageItemLongClickAction {

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    public final String title;
    public final MessageItemLongClickListener listener;

    public MessageItemLongClickAction(String title, MessageItemLongClickListener listener) {
        this.title = title;
        this.listener = listener;
    }
}
