// Stand-in for RongCloud's IM SDK: the chat fragment (stored messages of one conversation, input bar that sends text).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

/**
 * Shows the messages of the conversation named by its rong:// URI in a list, appends new ones as they are stored, and
 * sends what is typed in the input bar as text messages.
 */
public class ConversationFragment extends Fragment implements IExtensionClickListener, RongIMClient.StoreListener {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private AutoRefreshListView listView;
    private MessageListAdapter adapter;
    private RongExtension extension;
    private boolean started;

    /** rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..; the conversation starts once the view exists. */
    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        startIfReady();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    protected AutoRefreshListView getListView() {
        return listView;
    }

    protected MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    protected RongExtension getRongExtension() {
        return extension;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new AutoRefreshListView(getActivity());
        listView.setDivider(null);
        adapter = new MessageListAdapter(getActivity());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getActivity());
        extension.setExtensionClickListener(this);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.getInstance().addStoreListener(this);
        startIfReady();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreListener(this);
        started = false;
        super.onDestroyView();
    }

    private void startIfReady() {
        if (!started && targetId != null && listView != null) {
            started = true;
            for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                for (IPluginModule plugin : module.getPluginModules(conversationType)) {
                    extension.addPlugin(plugin);
                }
            }
            onConversationStart();
        }
    }

    /**
     * Shows the latest messages and marks the conversation read.
     */
    protected void onConversationStart() {
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (Message message : messages) {
                            adapter.add(UIMessage.obtain(message), 0);
                        }
                        adapter.notifyDataSetChanged();
                        listView.setSelection(adapter.getCount());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    /** Sends the typed text as a text message and empties the box. */
    @Override
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                null, null, (IRongCallback.ISendMessageCallback) null);
        extension.getInputEditText().setText("");
    }

    /**
     * A stored message of this conversation not shown yet is appended (and, if received, marked read); any
     * other change redraws the rows.
     */
    @Override
    public void onStoreChanged(Message message) {
        if (message != null && message.getMessageId() > 0 && message.getConversationType() == conversationType
                && message.getTargetId().equals(targetId) && adapter.findPosition(message.getMessageId()) < 0) {
            onMessageAdded(UIMessage.obtain(message));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    protected void onMessageAdded(UIMessage message) {
        adapter.add(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount());
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }
}
