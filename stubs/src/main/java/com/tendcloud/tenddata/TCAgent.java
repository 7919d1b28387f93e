// Stand-in for TalkingData's TCAgent analytics: the events, pages and accounts the app reports are kept in memory.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call only appends a "kind:value" string to the static EVENTS list, which nothing here
 * clears; nothing is sent to TalkingData.
 */
public class TCAgent {
    static final List<String> EVENTS = new ArrayList<>();

    private static synchronized void record(String kind, String value) {
        EVENTS.add(kind + ":" + value);
    }

    public static void onEvent(Context context, String eventId) {
        record("event", eventId);
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        record("login", accountId + "/" + type + "/" + name);
    }

    public static void onRegister(String accountId, TDAccount.AccountType type, String name) {
        record("register", accountId + "/" + type + "/" + name);
    }

    public static void onPageStart(Context context, String page) {
        record("pageStart", page);
    }

    public static void onPageEnd(Context context, String page) {
        record("pageEnd", page);
    }

    public static void onResume(Activity activity) {
        record("resume", activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        record("pause", activity.getClass().getSimpleName());
    }
}
