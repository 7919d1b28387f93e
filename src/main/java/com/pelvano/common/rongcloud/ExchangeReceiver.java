/*
 * Broadcast receiver created for a ConversationActivity; onReceive checks the incoming intent's
 * action against "com.pelvano.yuping.chat.exchange".
 */
package com.pelvano.common.rongcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExchangeReceiver extends BroadcastReceiver {
    final ConversationActivity activity;

    ExchangeReceiver(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    public void onReceive(Context context, Intent intent) {
        intent.getAction().equals("com.pelvano.yuping.chat.exchange");
    }
}
