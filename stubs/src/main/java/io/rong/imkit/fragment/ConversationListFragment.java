// Stand-in for RongCloud's IM SDK: the list of the current user's conversations.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's conversations of the types its URI names, latest first, each with the other side's name, the
 * summary of its latest message and its unread count; a tap opens the conversation.
 */
public class ConversationListFragment extends Fragment implements RongIMClient.StoreListener {
    private Conversation.ConversationType[] types = Conversation.ConversationType.values();
    private final List<Conversation> conversations = new ArrayList<>();
    private ListView listView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Conversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return conversationView(conversations.get(position));
        }
    };

    /** rong://&lt;package&gt;/conversationlist?&lt;type&gt;=&lt;aggregate&gt;..: the listed types. */
    public void setUri(Uri uri) {
        List<Conversation.ConversationType> listed = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri.getQueryParameter(type.getName()) != null) {
                listed.add(type);
            }
        }
        types = listed.toArray(new Conversation.ConversationType[0]);
        onRestoreUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Conversation conversation = conversations.get(position);
            RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                    conversation.getTargetId(), title(conversation));
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.getInstance().addStoreListener(this);
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().register(this);
        }
        onRestoreUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRestoreUI();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreListener(this);
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().unregister(this);
        }
        super.onDestroyView();
    }

    /** Reloads the list from the store. */
    public void onRestoreUI() {
        conversations.clear();
        conversations.addAll(RongIMClient.getInstance().getConversationList(types));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStoreChanged(Message message) {
        onRestoreUI();
    }

    /** A user's name arrived: redraw the names. */
    public void onEvent(UserInfo userInfo) {
        adapter.notifyDataSetChanged();
    }

    private String title(Conversation conversation) {
        UserInfo user = RongContext.getInstance() == null ? null
                : RongContext.getInstance().getUserInfoFromCache(conversation.getTargetId());
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : conversation.getTargetId();
    }

    @SuppressWarnings("unchecked")
    private CharSequence summary(Message message) {
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance() == null ? null
                : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
        CharSequence summary = provider == null ? null : provider.getContentSummary(getActivity(), message.getContent());
        if (summary == null && message.getContent() instanceof TextMessage) {
            summary = ((TextMessage) message.getContent()).getContent();
        }
        return summary != null ? summary : "";
    }

    private View conversationView(Conversation conversation) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        LinearLayout top = new LinearLayout(getActivity());
        TextView name = new TextView(getActivity());
        name.setText(title(conversation));
        name.setTextColor(Color.BLACK);
        top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (conversation.getUnreadMessageCount() > 0) {
            TextView unread = new TextView(getActivity());
            unread.setText(String.valueOf(conversation.getUnreadMessageCount()));
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(12, 0, 12, 0);
            top.addView(unread);
        }
        row.addView(top);
        TextView summary = new TextView(getActivity());
        summary.setText(summary(conversation.getLatestMessage()));
        summary.setSingleLine(true);
        row.addView(summary);
        return row;
    }
}
