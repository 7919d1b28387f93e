// Stand-in for RongCloud's IM SDK: the rows of a conversation, drawn by the registered item providers.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is drawn by the item provider registered for its message type (a plain text row when none is), sent
 * messages on the right, received ones on the left.
 */
public class MessageListAdapter extends BaseAdapter {

    public interface OnItemHandlerListener {
        boolean onWarningViewClick(int position, Message message, View view);

        void onReadReceiptStateClick(Message message);
    }

    public interface OnMessageCheckedChanged {
        void onCheckedEnable(boolean enable);
    }

    public interface OnSelectedCountDidExceed {
        void onSelectedCountDidExceed();
    }

    /** At most this many messages can be picked at once. */
    public static final int MAX_SELECTED = 100;

    private final Context context;
    private final List<UIMessage> items = new ArrayList<>();
    private OnItemHandlerListener itemHandlerListener;
    private OnMessageCheckedChanged checkedChanged;
    private OnSelectedCountDidExceed selectedCountDidExceed;
    private MessageItemLongClickAction longClickAction;
    private boolean evaluateForRobot;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void add(UIMessage message) {
        items.add(message);
    }

    public void add(UIMessage message, int position) {
        items.add(position, message);
    }

    public void remove(int position) {
        items.remove(position);
    }

    public int findPosition(long messageId) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    public void setEvaluateForRobot(boolean evaluateForRobot) {
        this.evaluateForRobot = evaluateForRobot;
    }

    public void setOnItemHandlerListener(OnItemHandlerListener listener) {
        itemHandlerListener = listener;
    }

    public void setOnMessageCheckedChanged(OnMessageCheckedChanged listener) {
        checkedChanged = listener;
    }

    public void setSelectedCountDidExceed(OnSelectedCountDidExceed listener) {
        selectedCountDidExceed = listener;
    }

    public void setMessageItemLongClickAction(MessageItemLongClickAction action) {
        longClickAction = action;
    }

    /** Picks or unpicks a message; picking more than MAX_SELECTED is refused and reported. */
    public void setChecked(UIMessage message, boolean checked) {
        if (checked && !message.isChecked() && getCheckedMessages().size() >= MAX_SELECTED) {
            if (selectedCountDidExceed != null) {
                selectedCountDidExceed.onSelectedCountDidExceed();
            }
            return;
        }
        message.setChecked(checked);
        if (checkedChanged != null) {
            checkedChanged.onCheckedEnable(!getCheckedMessages().isEmpty());
        }
        notifyDataSetChanged();
    }

    public List<UIMessage> getCheckedMessages() {
        List<UIMessage> checked = new ArrayList<>();
        for (UIMessage item : items) {
            if (item.isChecked()) {
                checked.add(item);
            }
        }
        return checked;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getMessageId();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UIMessage message = items.get(position);
        final IContainerItemProvider.MessageProvider provider = RongContext.getInstance() == null || message.getContent() == null
                ? null : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        row.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                : sent ? Gravity.END : Gravity.START);
        // A picked message only tints its row in this stub, whereas the SDK shows a check box on
        // every row while messages are being picked.
        row.setBackgroundColor(message.isChecked() ? 0x3300AAFF : 0);
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            TextView warning = new TextView(context);
            warning.setText("!");
            warning.setTextColor(0xFFE53935);
            warning.setOnClickListener(v -> {
                if (itemHandlerListener != null) {
                    itemHandlerListener.onWarningViewClick(position, message.getMessage(), v);
                }
            });
            row.addView(warning);
        }
        View content;
        if (provider != null) {
            content = provider.newView(context, row);
            provider.bindView(content, position, message);
        } else {
            TextView text = new TextView(context);
            text.setText(message.getTextMessageContent() != null ? message.getTextMessageContent()
                    : message.getMessage().getObjectName());
            content = text;
        }
        if (tag != null && tag.centerInHorizontal()) {
            row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            row.addView(content);
        }
        if (sent && tag != null && tag.showReadState() && message.getSentStatus() == Message.SentStatus.READ) {
            TextView read = new TextView(context);
            read.setText("已读");
            read.setOnClickListener(v -> {
                if (itemHandlerListener != null) {
                    itemHandlerListener.onReadReceiptStateClick(message.getMessage());
                }
            });
            row.addView(read, 0);
        }
        content.setOnClickListener(v -> {
            RongIM.ConversationBehaviorListener behavior = RongContext.getInstance() == null ? null
                    : RongContext.getInstance().getConversationBehaviorListener();
            boolean handled = behavior != null && behavior.onMessageClick(v.getContext(), v, message.getMessage());
            if (!handled && provider != null) {
                provider.onItemClick(v, position, message.getContent(), message);
            }
        });
        content.setOnLongClickListener(v -> {
            RongIM.ConversationBehaviorListener behavior = RongContext.getInstance() == null ? null
                    : RongContext.getInstance().getConversationBehaviorListener();
            if (behavior != null && behavior.onMessageLongClick(v.getContext(), v, message.getMessage())) {
                return true;
            }
            return longClickAction != null && longClickAction.listener.onMessageItemLongClick(v.getContext(), message);
        });
        return row;
    }
}
