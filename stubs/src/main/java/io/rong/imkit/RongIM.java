// Stand-in for RongCloud's IM SDK: the kit's entry point over the local IM client (RongIMClient).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class RongIM {

    public enum VoiceMessageType {
        Ordinary, HighQuality
    }

    public interface UserInfoProvider {
        /** The user, or null when it is fetched later and handed in through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationClickListener {
        boolean onMessageLinkClick(Context context, String link, Message message);
    }

    private static final RongIM INSTANCE = new RongIM();

    /** observer -> its conversation types; the last count told is kept beside it */
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> lastCounts = new LinkedHashMap<>();
    private VoiceMessageType voiceMessageType = VoiceMessageType.Ordinary;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;

    private RongIM() {
        RongIMClient.getInstance().addStoreListener(message -> notifyUnreadObservers());
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.init(context);
        if (RongExtensionManager.getInstance().getExtensionModules().isEmpty()) {
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.getInstance().registerMessageType(type);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().conversationBehaviorListener = listener;
        }
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().userInfoProvider = provider;
            RongContext.getInstance().cacheUserInfo = isCacheUserInfo;
        }
    }

    /**
     * The observer is told the current total at once, then each time the total changes.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        observers.put(observer, types);
        lastCounts.remove(observer);
        notifyUnreadObservers();
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
        lastCounts.remove(observer);
    }

    private void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry
                : new ArrayList<>(observers.entrySet())) {
            int count = RongIMClient.getInstance().getUnreadCount(entry.getValue());
            Integer last = lastCounts.put(entry.getKey(), count);
            if (last == null || last != count) {
                entry.getKey().onCountChanged(count);
            }
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().disconnect();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void enableNewComingMessageIcon(boolean enable) {
        newComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        unreadMessageIcon = enable;
    }

    public void setVoiceMessageType(VoiceMessageType type) {
        voiceMessageType = type;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (RongContext.getInstance() != null && userInfo != null) {
            RongContext.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().registerMessageTemplate(provider);
        }
    }

    public Message sendMessage(Message message, String pushContent, String pushData,
                               IRongCallback.ISendMessageCallback callback) {
        return RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    /**
     * Opens the app's conversation screen through rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }
}
