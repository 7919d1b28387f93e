package com.pelvano.common.rongcloud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.location.LocationManager;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSGroupItem;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's chat fragment, hosted by ConversationActivity: RongIM's conversation fragment with paged history, the
 * new-message and unread badges, drafts, read receipts, customer-service and location-sharing handling. The
 * helper classes of this package hold it and work on its fields.
 */
public class MyConversationFragment extends ConversationFragment {

    enum LoadDirection {
        DOWN, UP
    }

    private static final String TAG = "MyConversationFragment";
    private static final String RECEIPT_PREFS = "rc_read_receipt";
    /** Rows loaded when the conversation opens; pulls load ten more. */
    private static final int FIRST_PAGE = 20;
    /** Above this many unread messages on opening, a button offers to jump to the first of them. */
    private static final int UNREAD_JUMP_MIN = 10;

    Conversation.ConversationType conversationType;
    String targetId;
    RongExtension rongExtension;
    MessageListAdapter messageAdapter;
    /** messageListView and listView are the same list. */
    AutoRefreshListView messageListView;
    AutoRefreshListView listView;
    AbsListView.OnScrollListener scrollListener;

    CustomServiceConfig customServiceConfig;
    boolean customServiceEvaluated;
    boolean customServiceNeedEvaluate;
    boolean stopCustomServiceWhenQuit = true;
    AlertDialog evaluationPanel;
    Dialog pendingDialog;

    /** Sent time of a read receipt that failed to go out, kept until one succeeds; null when none. */
    Long pendingReceipt;
    boolean hasMoreUp;
    boolean hasMoreDown;
    boolean hasMoreLocalMessages = true;
    boolean hasMoreMessagesAtEnd;
    long endMessageAnchor;
    long firstMessageSentTime;
    int lastMentionedMessageId;

    View unreadMessageLayout;
    private TextView unreadMessageText;
    private int unreadCountOnOpen;
    int newMessageCount;
    View newMessageLayout;
    TextView newMessageCountText;

    int lastListHeight;
    int anchorPosition = -1;
    int anchorListHeight;
    int anchorOffset;

    List<String> locationShareUsers;
    String draft;

    private LinearLayout notificationContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View conversationView = super.onCreateView(inflater, container, savedInstanceState);
        Context context = getActivity();
        rongExtension = getRongExtension();
        messageAdapter = getMessageAdapter();
        messageListView = getListView();
        listView = messageListView;

        FrameLayout root = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        notificationContainer = new LinearLayout(context);
        notificationContainer.setOrientation(LinearLayout.VERTICAL);
        column.addView(notificationContainer);
        column.addView(conversationView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(column);

        unreadMessageText = new TextView(context);
        unreadMessageText.setBackgroundColor(0xFFFFFFFF);
        unreadMessageText.setTextColor(0xFF1E88E5);
        unreadMessageText.setPadding(16, 8, 16, 8);
        unreadMessageLayout = unreadMessageText;
        unreadMessageLayout.setVisibility(View.GONE);
        unreadMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int first = messageAdapter.getCount() - unreadCountOnOpen;
                messageListView.setSelection(first < 0 ? 0 : first);
                unreadCountOnOpen = 0;
                refreshUnreadUI();
            }
        });
        root.addView(unreadMessageLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        newMessageCountText = new TextView(context);
        newMessageCountText.setTextColor(0xFFFFFFFF);
        newMessageCountText.setBackgroundColor(0xFFE53935);
        newMessageCountText.setPadding(16, 8, 16, 8);
        newMessageCountText.setVisibility(View.GONE);
        newMessageLayout = newMessageCountText;
        newMessageLayout.setOnClickListener(new NewMessageClickListener(this));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        badgeParams.bottomMargin = 160;
        root.addView(newMessageLayout, badgeParams);

        messageListView.setOnRefreshListener(new HistoryRefreshListener(this));
        messageListView.setOnTouchListener(new MessageListTouchListener(this));
        messageAdapter.setOnItemHandlerListener(new MessageItemHandler(this));
        messageAdapter.setOnMessageCheckedChanged(new CheckedChangedListener(this));
        messageAdapter.setSelectedCountDidExceed(new SelectedCountListener(this));
        messageAdapter.setMessageItemLongClickAction(new MessageItemLongClickAction("多选",
                new MessageLongClickListener(this)));
        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // The last row seen is the anchor kept in place when the keyboard resizes the list.
                if (state == SCROLL_STATE_IDLE && listView.getChildCount() > 0) {
                    anchorPosition = listView.getLastVisiblePosition();
                    anchorListHeight = listView.getHeight();
                    anchorOffset = listView.getChildAt(listView.getChildCount() - 1).getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (newMessageCount > 0 && first + visible >= total) {
                    newMessageCount = 0;
                    newMessageLayout.setVisibility(View.GONE);
                    newMessageCountText.setVisibility(View.GONE);
                }
            }
        };
        listView.post(new ScrollListenerRegistrar(this));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        root.getViewTreeObserver().addOnGlobalLayoutListener(new NewMessageKeyboardListener(this, root));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().register(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Loads the first page, restores the draft, clears the unread state and starts what the conversation type
     * needs: joining a chat room, a customer-service session, or watching shared locations.
     */
    @Override
    protected void onConversationStart() {
        conversationType = getConversationType();
        targetId = getTargetId();
        unreadCountOnOpen = unreadCount();
        long savedReceipt = receiptPrefs().getLong(receiptKey(), 0L);
        pendingReceipt = savedReceipt > 0 ? savedReceipt : null;

        getHistoryMessage(conversationType, targetId, FIRST_PAGE, AutoRefreshListView.Mode.START, 0, -1);
        RongIMClient.getInstance().getUnreadMentionedMessages(conversationType, targetId,
                new LastMentionedMessageCallback(this));
        RongIMClient.getInstance().getTextMessageDraft(conversationType, targetId, new RestoreDraftCallback(this));
        if (pendingReceipt != null) {
            RongIMClient.getInstance().sendReadReceiptMessage(conversationType, targetId, pendingReceipt,
                    new ReadReceiptSendCallback(this));
        }
        if (conversationType == Conversation.ConversationType.CHATROOM) {
            RongIMClient.getInstance().joinChatRoom(targetId, FIRST_PAGE, new JoinChatRoomCallback(this));
        } else if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
            RongIMClient.getInstance().startCustomService(targetId, new CustomServiceListener(this));
        } else if (conversationType == Conversation.ConversationType.PRIVATE) {
            LocationManager.getInstance().setParticipantChangedListener(new LocationStateListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rongExtension != null && targetId != null) {
            RongIMClient.getInstance().saveTextMessageDraft(conversationType, targetId,
                    rongExtension.getInputEditText().getText().toString(), null);
        }
    }

    @Override
    public void onDestroyView() {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().unregister(this);
        }
        handler.removeCallbacksAndMessages(null);
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            LocationManager.getInstance().setParticipantChangedListener(null);
        }
        if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE && stopCustomServiceWhenQuit) {
            RongIMClient.getInstance().stopCustomService(targetId);
        }
        super.onDestroyView();
    }

    /**
     * A new message of this conversation: appended and scrolled to, unless a received one arrives while the user
     * reads further up; then the new-message badge counts it.
     */
    @Override
    protected void onMessageAdded(UIMessage message) {
        boolean atBottom = listView.getLastVisiblePosition() >= messageAdapter.getCount() - 1;
        messageAdapter.add(message);
        messageAdapter.notifyDataSetChanged();
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
            if (!atBottom) {
                newMessageCount++;
                newMessageCountText.setText(newMessageCount > 99 ? "99+" : String.valueOf(newMessageCount));
                newMessageLayout.setVisibility(View.VISIBLE);
                newMessageCountText.setVisibility(View.VISIBLE);
                return;
            }
        }
        listView.post(new ScrollToBottomTask(this));
    }

    /**
     * Loads a page of local history: older than the first row shown (Mode.START), or sent after endMessageAnchor
     * (Mode.END). scrollMode 0 shows the end of the list afterwards, 1 keeps the rows in view; a position of 0 or
     * more selects that message id instead.
     */
    void getHistoryMessage(Conversation.ConversationType type, String id, int count,
                           AutoRefreshListView.Mode mode, int scrollMode, int position) {
        if (mode == AutoRefreshListView.Mode.END) {
            RongIMClient.getInstance().getHistoryMessages(type, id, endMessageAnchor, 0, count,
                    new HistoryMessagesCallback(this, new HistoryDataHandler(this, LoadDirection.DOWN, count,
                            scrollMode, position)));
        } else {
            int oldestId = messageAdapter.getCount() > 0 ? messageAdapter.getItem(0).getMessageId() : -1;
            RongIMClient.getInstance().getHistoryMessages(type, id, oldestId, count,
                    new LocalHistoryCallback(this, new HistoryDataHandler(this, LoadDirection.UP, count,
                            scrollMode, position) {
                        @Override
                        public void onResult(List<Message> messages) {
                            super.onResult(messages);
                            // A short page means the local store has nothing older: later pulls ask the server.
                            hasMoreLocalMessages = hasMoreUp;
                        }
                    }));
        }
    }

    void getRemoteHistoryMessages(Conversation.ConversationType type, String id, int count) {
        long before = messageAdapter.getCount() > 0 ? messageAdapter.getItem(0).getSentTime() : 0;
        RongIMClient.getInstance().getRemoteHistoryMessages(type, id, before, count,
                new RemoteHistoryCallback(this, new HistoryMessageCallback(this, count)));
    }

    /**
     * Ends a page load that added messages: redraws and scrolls as asked, and moves the end anchor past a
     * downward page.
     */
    static void handleHistoryResult(MyConversationFragment f, List<Message> messages, boolean added,
                                    int beforeCount, int scrollMode, int position, LoadDirection direction) {
        if (!added) {
            return;
        }
        f.messageAdapter.notifyDataSetChanged();
        if (direction == LoadDirection.DOWN) {
            f.endMessageAnchor = messages.get(0).getSentTime();
            f.hasMoreMessagesAtEnd = f.hasMoreDown;
        }
        int target = position >= 0 ? f.messageAdapter.findPosition(position) : -1;
        if (target >= 0) {
            f.messageListView.setSelection(target);
        } else if (scrollMode == 0) {
            f.messageListView.setSelection(f.messageAdapter.getCount());
        } else if (direction == LoadDirection.UP) {
            f.messageListView.setSelection(messages.size());
        }
    }

    /** Rows already shown are dropped; may return an empty list. */
    List<UIMessage> filterMessage(List<UIMessage> messages) {
        List<UIMessage> result = new ArrayList<>();
        for (UIMessage message : messages) {
            if (messageAdapter.findPosition(message.getMessageId()) < 0) {
                result.add(message);
            }
        }
        return result;
    }

    /** Answers each received read-receipt request not answered yet. */
    void sendReadReceiptResponseIfNeeded(List<Message> messages) {
        for (Message message : messages) {
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && message.getReadReceiptInfo().isReadReceiptMessage()
                    && !message.getReadReceiptInfo().hasRespond()) {
                List<Message> one = new ArrayList<>();
                one.add(message);
                RongIMClient.getInstance().sendReadReceiptResponse(conversationType, targetId, one,
                        new ReadReceiptResponseCallback(this, UIMessage.obtain(message)));
            }
        }
    }

    /** Shows "N new messages" while more were unread on opening than the first screen holds. */
    void refreshUnreadUI() {
        if (unreadCountOnOpen > UNREAD_JUMP_MIN) {
            unreadMessageText.setText(unreadCountOnOpen + "条新消息");
            unreadMessageLayout.setVisibility(View.VISIBLE);
        } else {
            unreadMessageLayout.setVisibility(View.GONE);
        }
    }

    private int unreadCount() {
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(conversationType)) {
            if (conversation.getTargetId().equals(targetId)) {
                return conversation.getUnreadMessageCount();
            }
        }
        return 0;
    }

    void onResendItemClick(Message message) {
        RongIM.getInstance().sendMessage(message, null, null, null);
    }

    void onReadReceiptStateClick(Message message) {
        Toast.makeText(getActivity(), "对方已读", Toast.LENGTH_SHORT).show();
    }

    /** A long press picks the message, or unpicks it when picked. */
    void setMoreActionState(UIMessage message) {
        messageAdapter.setChecked(message, !message.isChecked());
    }

    void messageSelectedCountDidExceed() {
        Toast.makeText(getActivity(), "最多选择" + MessageListAdapter.MAX_SELECTED + "条消息", Toast.LENGTH_SHORT).show();
    }

    public void onEvent(Event.PlayAudioEvent event) {
        handler.post(new AudioPlayTask(this, event));
    }

    /** Brings the playing message into view. */
    void handleAudioPlayEvent(Event.PlayAudioEvent event) {
        int position = messageAdapter.findPosition(event.messageId);
        if (position >= 0 && listView != null) {
            listView.smoothScrollToPosition(position);
        }
    }

    void saveSendReadReceiptStatusToSp(boolean pending, long sentTime) {
        if (pending) {
            receiptPrefs().edit().putLong(receiptKey(), sentTime).apply();
            pendingReceipt = sentTime;
        } else {
            removeSendReadReceiptStatusToSp();
        }
    }

    void removeSendReadReceiptStatusToSp() {
        receiptPrefs().edit().remove(receiptKey()).apply();
        pendingReceipt = null;
    }

    private SharedPreferences receiptPrefs() {
        return getActivity().getSharedPreferences(RECEIPT_PREFS, Context.MODE_PRIVATE);
    }

    private String receiptKey() {
        return conversationType.getName() + "_" + targetId;
    }

    boolean isActivityExist() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /** A prompt whose confirm button closes the chat. */
    void onWarningDialog(String msg) {
        if (!isActivityExist()) {
            return;
        }
        io.rong.imkit.utilities.PromptPopupDialog.newInstance(getActivity(), "", msg)
                .setPromptButtonClickedListener(new PositiveFinishListener(this, getActivity())).show();
    }

    /**
     * A customer-service notice. When a rating is asked for and none was given yet, the rating panel shows
     * instead; otherwise the notice's button leaves the chat.
     */
    void onCustomServiceWarning(String msg, boolean evaluate, boolean evaluated) {
        if (!isActivityExist()) {
            return;
        }
        if (evaluate && !evaluated) {
            showEvaluationPanel(msg);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(msg).setCancelable(false).create();
        Button ok = new Button(getActivity());
        ok.setText("确定");
        ok.setOnClickListener(new DismissAndBackListener(this, dialog));
        dialog.setView(ok);
        dialog.show();
    }

    /**
     * isPull: the service asks for a rating, and the panel shows unless the session was rated already
     * (evaluated) or needs none (evaluate false). Otherwise the user's rating (resolved or not) is sent.
     */
    void onCustomServiceEvaluation(boolean isPull, String dialogId, boolean evaluatedOrResolved, boolean evaluate) {
        if (isPull) {
            if (!evaluatedOrResolved && evaluate) {
                showEvaluationPanel("");
            }
        } else if (evaluate) {
            RongIMClient.getInstance().evaluateCustomService(targetId, evaluatedOrResolved ? 5 : 1,
                    evaluatedOrResolved, "", dialogId);
            customServiceEvaluated = true;
            evaluationPanel = null;
        }
    }

    private void showEvaluationPanel(String msg) {
        if (!isActivityExist()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("请评价本次服务").setMessage(msg)
                .create();
        LinearLayout buttons = new LinearLayout(getActivity());
        String[] labels = {"已解决", "未解决", "离开"};
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(getActivity());
            button.setText(labels[i]);
            button.setOnClickListener(new EvaluationClickListener(this, dialog, i < 2, i == 0));
            buttons.addView(button);
        }
        dialog.setView(buttons);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                evaluationPanel = null;
            }
        });
        evaluationPanel = dialog;
        dialog.show();
    }

    /** The session ended: the service stops when configured so, and the notice leads out of the chat. */
    void csQuit(String msg) {
        if (stopCustomServiceWhenQuit) {
            RongIMClient.getInstance().stopCustomService(targetId);
        }
        onCustomServiceWarning(msg, false, customServiceEvaluated);
    }

    /** The session ended and asks for a rating first. */
    void csQuitEvaluate(String msg) {
        if (stopCustomServiceWhenQuit) {
            RongIMClient.getInstance().stopCustomService(targetId);
        }
        showEvaluationPanel(msg);
    }

    void onSelectCustomerServiceGroup(final List<CSGroupItem> groups) {
        if (!isActivityExist() || groups == null || groups.isEmpty()) {
            return;
        }
        String[] names = new String[groups.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = groups.get(i).getName();
        }
        pendingDialog = new AlertDialog.Builder(getActivity()).setTitle("选择客服组")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        RongIMClient.getInstance().selectCustomServiceGroup(targetId, groups.get(which).getId());
                    }
                }).create();
        pendingDialog.setOnCancelListener(new DialogCancelListener(this));
        pendingDialog.show();
    }

    /** A customer-service announcement above the messages; tapping it opens its link. */
    void onShowAnnounceView(String msg, final String url) {
        TextView announce = new TextView(getActivity());
        announce.setText(msg);
        announce.setBackgroundColor(0xFFFFF8E1);
        announce.setPadding(16, 8, 16, 8);
        if (!TextUtils.isEmpty(url)) {
            announce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }
        showNotificationView(announce);
    }

    /** Timer 0 shows the user tip, timer 1 the agent tip, after ms milliseconds. */
    void startTimer(final int which, int ms) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityExist() && customServiceConfig != null) {
                    String word = which == 0 ? customServiceConfig.userTipWord : customServiceConfig.adminTipWord;
                    Toast.makeText(getActivity(), word, Toast.LENGTH_LONG).show();
                }
            }
        }, ms);
    }

    View inflateNotificationView(int layout) {
        return LayoutInflater.from(getActivity()).inflate(layout, notificationContainer, false);
    }

    void showNotificationView(View view) {
        if (view.getParent() == null) {
            notificationContainer.addView(view);
        }
        view.setVisibility(View.VISIBLE);
    }

    void hideNotificationView(View view) {
        if (view != null && view.getParent() == notificationContainer) {
            notificationContainer.removeView(view);
        }
    }

    /** The cached display name of a user, or the id while none is known. */
    String getNameFromCache(String userId) {
        UserInfo info = RongContext.getInstance() == null ? null
                : RongContext.getInstance().getUserInfoFromCache(userId);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : userId;
    }
}
