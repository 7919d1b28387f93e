/*
 * Processes one page of history messages for the conversation fragment's list. It may send a read
 * receipt, ends the list's refresh, and sets hasMoreUp or hasMoreDown from the page size. It then
 * queues each message for high-priority voice download, marks unread burn-after-reading messages
 * as read, and inserts messages that are not already in the adapter. Afterwards it refreshes the
 * unread indicator and passes the outcome to handleHistoryResult. Any collected burn ids are
 * buffered as one destruction command message.
 */
package com.pelvano.common.rongcloud;

import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.voiceMessageDownload.AutoDownloadEntry;
import io.rong.imkit.voiceMessageDownload.HQVoiceMsgDownloadManager;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.destruct.MessageBufferPool;
import io.rong.imlib.model.Message;
import io.rong.message.CSPullLeaveMessage;
import io.rong.message.DestructionCmdMessage;

import java.util.List;

class HistoryDataHandler implements IHistoryDataResultCallback<List<Message>> {
    private final MyConversationFragment.LoadDirection direction;
    private final int pageSize;
    private final int count;
    private final int position;
    private final MyConversationFragment f;

    HistoryDataHandler(MyConversationFragment f, MyConversationFragment.LoadDirection direction, int pageSize, int count, int position) {
        this.f = f;
        this.direction = direction;
        this.pageSize = pageSize;
        this.count = count;
        this.position = position;
    }

    public void onResult(List<Message> messages) {
        // A read receipt goes out only when no pendingReceipt is set and the page is non-empty. It
        // is stamped with server-adjusted time, which is the local clock minus the client's delta.
        if (f.pendingReceipt == null && messages != null && messages.size() > 0) {
            RongIMClient.getInstance().sendReadReceiptMessage(f.conversationType, f.targetId, System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime(), null);
        }


        // A null list, which the error callbacks deliver, counts as zero messages.
        int size = messages == null ? 0 : messages.size();
        RLog.i("MyConversationFragment", "getHistoryMessage " + size);
        if (direction == MyConversationFragment.LoadDirection.DOWN) {
            f.listView.onRefreshComplete(size > 1 ? size : 0, size, false);
            // Downward loads report more only when more than one message came back. For example, a
            // page of 1 sets hasMoreDown to false.
            f.hasMoreDown = size > 1;
        } else {
            f.listView.onRefreshComplete(size, pageSize, false);
            // Upward loads assume more history only when a full page came back. For example, with
            // pageSize 20, a page of 12 sets hasMoreUp to false.
            f.hasMoreUp = size == pageSize;
        }

        boolean added = false;
        if (messages != null && messages.size() > 0) {
            int beforeCount = 0;
            if (direction == MyConversationFragment.LoadDirection.DOWN) {
                // Every message of this page is inserted at the same index: the current end for
                // downward loads and 0 for upward ones. Each message therefore lands before those
                // added earlier in this loop, which reverses the page's order.
                beforeCount = f.messageAdapter.getCount();
            }

            DestructionCmdMessage message = new DestructionCmdMessage();

            for (Message msg : messages) {
                HQVoiceMsgDownloadManager.getInstance().enqueue(f, new AutoDownloadEntry(msg, AutoDownloadEntry.DownloadPriority.HIGH));
                // Only received burn-after-reading messages qualify here. They need a UId, no read
                // time yet, and a DestructionTag whose destructionFlag is 1. These are marked read
                // now, locally and on the client, and their ids are collected.
                if (msg.getMessageDirection() == Message.MessageDirection.RECEIVE && msg.getContent().isDestruct() && !TextUtils.isEmpty(msg.getUId()) && msg.getReadTime() <= 0L && msg.getContent().getClass().getAnnotation(DestructionTag.class) != null && (msg.getContent().getClass().getAnnotation(DestructionTag.class)).destructionFlag() == 1) {
                    message.getBurnMessageUIds().add(msg.getUId());
                    long readTime = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
                    RongIMClient.getInstance().setMessageReadTime(msg.getMessageId(), readTime, null);
                    msg.setReadTime(readTime);
                }

                boolean result = false;

                // Linear scan for an adapter item with the same message id. A match skips the
                // message, so reloading an overlapping page never shows a message twice.
                for (int i = 0; i < f.messageAdapter.getCount(); ++i) {
                    UIMessage item = f.messageAdapter.getItem(i);
                    if (item.getMessageId() == msg.getMessageId()) {
                        result = true;
                    } else {
                        result = false;
                    }

                    if (result) {
                        break;
                    }
                }

                if (!result) {
                    UIMessage uiMessage = UIMessage.obtain(msg);
                    if (msg.getContent() != null && msg.getContent().getUserInfo() != null) {
                        uiMessage.setUserInfo(msg.getContent().getUserInfo());
                    }

                    if (msg.getContent() instanceof CSPullLeaveMessage) {
                        // Leave-message prompts carry the fragment's customer-service config for
                        // rendering.
                        uiMessage.setCsConfig(f.customServiceConfig);
                    }

                    f.messageAdapter.add(uiMessage, beforeCount);
                    added = true;


                }
            }

            if (f.unreadMessageLayout != null) {
                f.refreshUnreadUI();
            }

            MyConversationFragment.handleHistoryResult(f, messages, added, beforeCount, count, position, direction);
            // The destruction command is buffered only if at least one message qualified.
            if (message.getBurnMessageUIds().size() > 0) {
                MessageBufferPool.getInstance().putMessageInBuffer(Message.obtain(f.targetId, f.conversationType, message));
            }
        }


    }

    public void onError() {
        // On error the refresh ends with pageSize for both counts, the same values a full upward
        // page reports.
        f.listView.onRefreshComplete(pageSize, pageSize, false);


    }
}
