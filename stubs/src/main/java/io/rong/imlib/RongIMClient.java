// Stand-in for RongCloud's IM SDK: the IM client over a local, in-memory store of every user's messages.
package io.rong.imlib;

import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.CustomServiceMode;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CSPullLeaveMessage;
import io.rong.message.DestructionCmdMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps every user's conversations and messages in memory on this machine. A private message sent is stored for the
 * sender and delivered to the target user's store as unread; there is no server, so nothing answers.
 */
public class RongIMClient {

    /**
     * Only three error codes exist in this stub; the SDK's ErrorCode enum has many more, so code
     * that switches on other codes cannot be exercised against it.
     */
    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID(30001, "connection channel is invalid"),
        RC_NET_UNAVAILABLE(30002, "not connected"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /**
     * Told of every change of the store: a message stored (or null for reads, deletions and user changes).
     */
    public interface StoreListener {
        void onStoreChanged(Message message);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    /** owner user id -> conversation key -> messages, oldest first */
    private final Map<String, Map<String, List<Message>>> store = new HashMap<>();
    private final Map<String, String> drafts = new HashMap<>();
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final List<StoreListener> listeners = new ArrayList<>();
    private String currentUserId;
    private int nextMessageId = 1;

    private RongIMClient() {
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class,
                CSPullLeaveMessage.class, DestructionCmdMessage.class)) {
            registerMessageType(type);
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The token is the user id the backend issued it for, optionally followed by '.' and a nonce.
     */
    public void connect(String token, ConnectCallback callback) {
        if (token == null || token.trim().isEmpty()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        // The SDK hands the token to RongCloud's server, which checks it and reports the user id.
        // This stub reads the id from the token's text and accepts any non-blank token, so "u1.x7"
        // connects as u1 and no token can ever be rejected as incorrect.
        int dot = token.indexOf('.');
        currentUserId = dot >= 0 ? token.substring(0, dot) : token;
        notifyChanged(null);
        if (callback != null) {
            callback.onSuccess(currentUserId);
        }
    }

    public void disconnect() {
        currentUserId = null;
        notifyChanged(null);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            types.put(tag.value(), type);
        }
    }

    public void addStoreListener(StoreListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStoreListener(StoreListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message (when its type is persisted), delivers a private message to its target and reports the
     * outcome. Without a connected user nothing is stored and the callback gets RC_NET_UNAVAILABLE.
     */
    public Message sendMessage(Message message, String pushContent, String pushData,
                               IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return message;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setUId(UUID.randomUUID().toString());
        if (currentUserId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            }
            return message;
        }
        // Everything from here to the return runs synchronously on the caller's thread, so
        // onAttached and onSuccess have both fired before sendMessage returns. The SDK reports
        // onSuccess only after the server has accepted the message.
        message.setSentStatus(Message.SentStatus.SENDING);
        if ((flagOf(message.getContent()) & MessageTag.ISPERSISTED) != 0) {
            message.setMessageId(nextMessageId++);
            messages(currentUserId, message.getConversationType(), message.getTargetId()).add(message);
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        message.setSentStatus(Message.SentStatus.SENT);
        deliver(message);
        notifyChanged(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
        return message;
    }

    /**
     * Puts a copy of a private message, decoded from its encoded bytes by its registered type, into the target
     * user's store as a received, unread message. A burn command instead removes the listed messages there.
     */
    private void deliver(Message sent) {
        String target = sent.getTargetId();
        if (sent.getConversationType() != Conversation.ConversationType.PRIVATE || target == null
                || target.equals(currentUserId)) {
            return;
        }
        Class<? extends MessageContent> type = types.get(sent.getObjectName());
        if (type == null) {
            return;
        }
        MessageContent copy;
        try {
            copy = type.getConstructor(byte[].class).newInstance((Object) sent.getContent().encode());
        } catch (Exception e) {
            return;
        }
        List<Message> inbox = messages(target, Conversation.ConversationType.PRIVATE, currentUserId);
        if (copy instanceof DestructionCmdMessage) {
            List<String> uids = ((DestructionCmdMessage) copy).getBurnMessageUIds();
            for (Iterator<Message> it = inbox.iterator(); it.hasNext(); ) {
                if (uids.contains(it.next().getUId())) {
                    it.remove();
                }
            }
            return;
        }
        int flag = flagOf(copy);
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        Message received = Message.obtain(currentUserId, Conversation.ConversationType.PRIVATE, copy);
        received.setMessageId(nextMessageId++);
        received.setUId(sent.getUId());
        received.setSenderUserId(currentUserId);
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        received.setSentStatus(Message.SentStatus.SENT);
        received.setSentTime(sent.getSentTime());
        received.setReceivedTime(System.currentTimeMillis());
        received.setRead((flag & MessageTag.ISCOUNTED) == 0);
        inbox.add(received);
    }

    /**
     * Messages older than oldestMessageId (all when it is not positive), newest first, at most count.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        List<Message> all = currentMessages(type, targetId);
        for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
            if (oldestMessageId <= 0 || all.get(i).getMessageId() < oldestMessageId) {
                result.add(all.get(i));
            }
        }
        callback.onSuccess(result);
    }

    /**
     * The first `after` messages sent after sentTime, newest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, long sentTime, int before,
                                   int after, ResultCallback<List<Message>> callback) {
        // The before argument is ignored in this stub, whereas the SDK also returns up to before
        // messages sent earlier than sentTime. With after 2 and three later messages, only the two
        // oldest of them come back, newest first.
        List<Message> result = new ArrayList<>();
        for (Message message : currentMessages(type, targetId)) {
            if (message.getSentTime() > sentTime && result.size() < after) {
                result.add(0, message);
            }
        }
        callback.onSuccess(result);
    }

    /**
     * There is no server holding older messages: the answer is always an empty page.
     */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime,
                                         int count, ResultCallback<List<Message>> callback) {
        callback.onSuccess(new ArrayList<Message>());
    }

    /**
     * Mentions only occur in group messages, which no one delivers here: always an empty list.
     */
    public void getUnreadMentionedMessages(Conversation.ConversationType type, String targetId,
                                           ResultCallback<List<Message>> callback) {
        callback.onSuccess(new ArrayList<Message>());
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean deleted = false;
        for (List<Message> list : userStore(currentUserId).values()) {
            for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
                int id = it.next().getMessageId();
                for (int messageId : messageIds) {
                    if (id == messageId) {
                        it.remove();
                        deleted = true;
                    }
                }
            }
        }
        notifyChanged(null);
        if (callback != null) {
            callback.onSuccess(deleted);
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        for (Message message : currentMessages(type, targetId)) {
            message.setRead(true);
        }
        notifyChanged(null);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void setMessageReadTime(int messageId, long readTime, OperationCallback callback) {
        for (List<Message> list : userStore(currentUserId).values()) {
            for (Message message : list) {
                if (message.getMessageId() == messageId) {
                    message.setReadTime(readTime);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Tells the other side of a private conversation that its messages sent up to timestamp were read.
     */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp,
                                       IRongCallback.ISendMessageCallback callback) {
        Message receipt = Message.obtain(targetId, type, null);
        receipt.setSentTime(timestamp);
        if (currentUserId == null) {
            if (callback != null) {
                callback.onError(receipt, ErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        if (type == Conversation.ConversationType.PRIVATE && targetId != null) {
            for (Message message : messages(targetId, type, currentUserId)) {
                if (message.getMessageDirection() == Message.MessageDirection.SEND
                        && message.getSentTime() <= timestamp) {
                    message.setSentStatus(Message.SentStatus.READ);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(receipt);
        }
    }

    public void sendReadReceiptResponse(Conversation.ConversationType type, String targetId, List<Message> messages,
                                        OperationCallback callback) {
        // Nothing is sent or recorded and success is reported at once, while the SDK sends the
        // read response to the message senders.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Total of unread, counted messages in the current user's conversations of the given types. */
    public int getUnreadCount(Conversation.ConversationType... conversationTypes) {
        int count = 0;
        for (Conversation conversation : getConversationList(conversationTypes)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    /** The current user's conversations of the given types that hold messages, latest first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... conversationTypes) {
        List<Conversation> result = new ArrayList<>();
        List<Conversation.ConversationType> wanted = Arrays.asList(conversationTypes);
        for (Map.Entry<String, List<Message>> entry : userStore(currentUserId).entrySet()) {
            List<Message> list = entry.getValue();
            if (list.isEmpty() || !wanted.contains(list.get(0).getConversationType())) {
                continue;
            }
            Conversation conversation = new Conversation(list.get(0).getConversationType(), list.get(0).getTargetId());
            int unread = 0;
            for (Message message : list) {
                if (!message.isRead()) {
                    unread++;
                }
            }
            conversation.setUnreadMessageCount(unread);
            conversation.setLatestMessage(list.get(list.size() - 1));
            result.add(conversation);
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getLatestMessage().getSentTime(),
                a.getLatestMessage().getSentTime()));
        return result;
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId,
                                    ResultCallback<String> callback) {
        String draft = drafts.get(currentUserId + "/" + key(type, targetId));
        callback.onSuccess(draft == null ? "" : draft);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        drafts.put(currentUserId + "/" + key(type, targetId), content);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** A chat room here is a conversation like any other: joining always succeeds. */
    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        // defMessageCount is ignored here, whereas the SDK fetches that many recent chat-room
        // messages on joining.
        callback.onSuccess();
    }

    /**
     * No customer-service agent can be reached: the session starts with the default settings and at once reports
     * that no service is available.
     */
    public void startCustomService(String kefuId, ICustomServiceListener listener) {
        if (listener != null) {
            listener.onSuccess(new CustomServiceConfig());
            listener.onModeChanged(CustomServiceMode.CUSTOM_SERVICE_MODE_NO_SERVICE);
        }
    }

    /** No agent is reached here, so a chosen group is not sent anywhere. */
    public void selectCustomServiceGroup(String kefuId, String groupId) {
    }

    /**
     * Empty body: the session is not ended anywhere, unlike the SDK, which closes it with the
     * customer-service side.
     */
    public void stopCustomService(String kefuId) {
    }

    /**
     * The rating is dropped, where the SDK submits it for the session.
     */
    public void evaluateCustomService(String kefuId, int stars, boolean resolved, String suggest, String dialogId) {
    }

    /**
     * Always 0 here, whereas the SDK returns the offset between the local clock and the server's.
     */
    public long getDeltaTime() {
        return 0;
    }

    /** Nobody shares a location here, so every conversation is idle. */
    public RealTimeLocationConstant.RealTimeLocationStatus getRealTimeLocationCurrentState(
            Conversation.ConversationType type, String targetId) {
        return RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE;
    }

    private static int flagOf(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private Map<String, List<Message>> userStore(String userId) {
        if (userId == null) {
            return new LinkedHashMap<>();
        }
        Map<String, List<Message>> conversations = store.get(userId);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(userId, conversations);
        }
        return conversations;
    }

    private List<Message> messages(String owner, Conversation.ConversationType type, String targetId) {
        Map<String, List<Message>> conversations = userStore(owner);
        List<Message> list = conversations.get(key(type, targetId));
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(key(type, targetId), list);
        }
        return list;
    }

    private List<Message> currentMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = userStore(currentUserId).get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : list;
    }

    private void notifyChanged(Message message) {
        for (StoreListener listener : new ArrayList<>(listeners)) {
            listener.onStoreChanged(message);
        }
    }
}
