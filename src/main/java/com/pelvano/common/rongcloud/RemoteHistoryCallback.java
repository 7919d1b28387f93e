/*
 * Adapter for a remote history query. The message list goes unchanged to the wrapped history
 * callback. An error is logged under the remote-history label and delivered as null, which the
 * shown history handler counts as zero messages. With no wrapped callback, only the log remains.
 */
package com.pelvano.common.rongcloud;

import io.rong.common.RLog;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

class RemoteHistoryCallback extends RongIMClient.ResultCallback<List<Message>> {
    private final IHistoryDataResultCallback callback;
    private final MyConversationFragment f;

    RemoteHistoryCallback(MyConversationFragment f, IHistoryDataResultCallback callback) {
        this.f = f;
        this.callback = callback;
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
        RLog.e("MyConversationFragment", "getRemoteHistoryMessages " + errorCode);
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
