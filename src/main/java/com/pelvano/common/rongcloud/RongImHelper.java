/*
 * Static wrappers that disconnect from or log out of RongIM. They do nothing when no instance
 * exists and print any exception instead of throwing it.
 */
package com.pelvano.common.rongcloud;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

public class RongImHelper {

    public static final String presetValue = "3k5wQoxmcTgcmSooxwIvRPTA5xUqjk6pdzGuGlZmv7ZErMLdOPPjMxerMJ4XGXS9dTw+3K+FT8U=";

    public static void disconnect() {

        try {
            // Callers never see an exception from the instance lookup or the disconnect call.
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guards as disconnect: no instance means nothing happens, and exceptions are only
     * logged.
     */
    public static void logout() {

        try {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addUnReadObserver(IUnReadMessageObserver observer) {
    }

    public void addUnReadObserverForTypes(IUnReadMessageObserver observer, Conversation
            .ConversationType... conversationTypes) {
    }

}
