// Stand-in for RongCloud's IM SDK: a message as a row of the conversation list shows it.
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class UIMessage {
    private final Message message;
    private UserInfo userInfo;
    private CustomServiceConfig csConfig;
    private int progress;
    private boolean checked;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public void setSentStatus(Message.SentStatus status) {
        message.setSentStatus(status);
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public long getReceivedTime() {
        return message.getReceivedTime();
    }

    public ReadReceiptInfo getReadReceiptInfo() {
        return message.getReadReceiptInfo();
    }

    public int getProgress() {
        return progress;
    }

    /** The text of a text message, else null. */
    public SpannableStringBuilder getTextMessageContent() {
        return message.getContent() instanceof TextMessage
                ? new SpannableStringBuilder(((TextMessage) message.getContent()).getContent()) : null;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setCsConfig(CustomServiceConfig csConfig) {
        this.csConfig = csConfig;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
