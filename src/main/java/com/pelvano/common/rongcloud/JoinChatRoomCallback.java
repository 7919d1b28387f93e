/*
 * Reports the result of joining a chat room for the fragment's target. Success is only logged.
 * Failure is logged and, if the fragment's activity still exists, shown in a warning dialog.
 */
package com.pelvano.common.rongcloud;

import com.iss.yimi.R;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;

class JoinChatRoomCallback extends RongIMClient.OperationCallback {

    final MyConversationFragment fragment;

    JoinChatRoomCallback(MyConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        RLog.i("MyConversationFragment", "joinChatRoom onSuccess : " + fragment.targetId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        RLog.e("MyConversationFragment", "joinChatRoom onError : " + errorCode);
        if (fragment.isActivityExist()) {
            // Both network codes share the network-unavailable text; every other error code gets
            // the generic join-failure text.
            if (errorCode == RongIMClient.ErrorCode.RC_NET_UNAVAILABLE || errorCode ==
                    RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID) {
                fragment.onWarningDialog(fragment.getString(R.string
                        .rc_notice_network_unavailable));
            } else {
                fragment.onWarningDialog(fragment.getString(R.string
                        .rc_join_chatroom_failure));
            }
        }
    }

}
