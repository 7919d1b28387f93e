/*
 * Adapter from the IM client's result callback to the fragment's history callback. A successful
 * list is passed on unchanged. An error is logged and delivered as a null list, which the shown
 * history handler counts as zero messages. With no wrapped callback, only the error log remains.
 */
package com.pelvano.common.rongcloud;

import io.rong.common.RLog;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

class HistoryMessagesCallback extends RongIMClient.ResultCallback<List<Message>> {
    private final IHistoryDataResultCallback callback;
    private final MyConversationFragment f;

    HistoryMessagesCallback(MyConversationFragment f, IHistoryDataResultCallback callback) {
        this.f = f;
        this.callback = callback;
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
        RLog.e("MyConversationFragment", "getHistoryMessages " + errorCode);
        if (callback != null) {
            callback.onResult(null);
        }


    }

    public void onSuccess(List<Message> messages) {
        if (callback != null) {
            callback.onResult(messages);
        }


    }
}
