// Stand-in for Sobot's SobotApi: the customer-service chat is a service that can't be reached here, so starting it only records who asked.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    public static void startSobotChat(Context context, Information info) {
        Log.i("SobotApi", "customer-service chat requested for " + (info == null ? null : info.getUid()));
    }
}
