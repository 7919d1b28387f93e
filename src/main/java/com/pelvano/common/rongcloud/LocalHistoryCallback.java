/*
 * Bridges a local history query to the fragment's history callback and then records
 * firstMessageSentTime. The wrapped callback runs first, so hasMoreDown as updated by that
 * handling decides the timestamp. With more messages below and a non-empty list, the first
 * message's sent time is kept. Otherwise, and on any error, the time resets to 0.
 */
package com.pelvano.common.rongcloud;

import io.rong.common.RLog;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

class LocalHistoryCallback extends RongIMClient.ResultCallback<List<Message>> {
    private final IHistoryDataResultCallback callback;
    private final MyConversationFragment f;

    LocalHistoryCallback(MyConversationFragment f, IHistoryDataResultCallback callback) {
        this.f = f;
        this.callback = callback;
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
        RLog.e("MyConversationFragment", "getHistoryMessages " + errorCode);
        if (callback != null) {
            callback.onResult(null);
        }

        f.firstMessageSentTime = 0L;


    }

    public void onSuccess(List<Message> messages) {
        if (callback != null) {
            callback.onResult(messages);
        }

        if (messages != null && messages.size() > 0 && f.hasMoreDown) {
            f.firstMessageSentTime = messages.get(0).getSentTime();
        } else {
            f.firstMessageSentTime = 0L;
        }


    }
}
