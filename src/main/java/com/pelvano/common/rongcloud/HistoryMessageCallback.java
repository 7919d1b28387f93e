/*
 * Takes a page of remote history messages for MyConversationFragment, turns the stored ones into
 * UIMessages, filters them through the fragment, and prepends them to its adapter. Every path ends
 * by calling onRefreshComplete with the refreshMode given at construction, so the list's refresh
 * state is released on success, on empty results and on error.
 */
package com.pelvano.common.rongcloud;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.voiceMessageDownload.AutoDownloadEntry;
import io.rong.imkit.voiceMessageDownload.HQVoiceMsgDownloadManager;
import io.rong.imlib.model.Message;
import io.rong.message.CSPullLeaveMessage;

import java.util.ArrayList;
import java.util.List;

class HistoryMessageCallback implements IHistoryDataResultCallback<List<Message>> {
    final MyConversationFragment fragment;
    final int refreshMode;

    HistoryMessageCallback(MyConversationFragment myConversationFragment, int refreshMode) {
        this.fragment = myConversationFragment;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onResult(List<Message> list) {
        RLog.i("MyConversationFragment", "getRemoteHistoryMessages " + (list == null ? 0 : list.size()));
        Message message = null;
        if (list != null && list.size() > 0) {
            // When the adapter was empty, the first received message is kept and posted to the
            // RongContext event bus after the rows are added.
            if (this.fragment.messageAdapter.getCount() == 0) {
                message = list.get(0);
            }
            List arrayList = new ArrayList();
            for (Message historyMessage : list) {
                // Every received message is queued for high-priority voice download, even one
                // later dropped by the id check or the filter.
                HQVoiceMsgDownloadManager.getInstance().enqueue(this.fragment, new AutoDownloadEntry(historyMessage, AutoDownloadEntry.DownloadPriority.HIGH));
                // Only messages with a positive id become rows.
                if (historyMessage.getMessageId() > 0) {
                    UIMessage uiMessage = UIMessage.obtain(historyMessage);
                    if (historyMessage.getContent() instanceof CSPullLeaveMessage) {
                        uiMessage.setCsConfig(this.fragment.customServiceConfig);
                    }
                    if (!(historyMessage.getContent() == null || historyMessage.getContent().getUserInfo() == null)) {
                        uiMessage.setUserInfo(historyMessage.getContent().getUserInfo());
                    }
                    arrayList.add(uiMessage);
                }
            }
            arrayList = this.fragment.filterMessage(arrayList);
            if (arrayList == null || arrayList.size() <= 0) {
                this.fragment.messageListView.onRefreshComplete(0, this.refreshMode, false);
                return;
            }
            // Each row goes to index 0, so a received order of a, b, c ends as c, b, a above the
            // existing rows.
            for (UIMessage uiMessage : (List<UIMessage>) arrayList) {
                uiMessage.setSentStatus(Message.SentStatus.READ);
                this.fragment.messageAdapter.add(uiMessage, 0);
            }
            this.fragment.messageAdapter.notifyDataSetChanged();
            // The selection and the completion count use the size of the received list, not the
            // number of filtered rows.
            this.fragment.messageListView.setSelection(list.size() + 1);
            this.fragment.sendReadReceiptResponseIfNeeded(list);
            this.fragment.messageListView.onRefreshComplete(list.size(), this.refreshMode, false);
            if (message != null) {
                RongContext.getInstance().getEventBus().post(message);
            }
            return;
        }
        this.fragment.messageListView.onRefreshComplete(0, this.refreshMode, false);
    }

    @Override
    public void onError() {
        this.fragment.messageListView.onRefreshComplete(0, this.refreshMode, false);
    }
}
