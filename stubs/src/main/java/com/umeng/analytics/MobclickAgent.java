// Stand-in for Umeng analytics' MobclickAgent (its jar can't load under Robolectric): the sessions, pages and events the app reports are kept in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    static final List<String> EVENTS = new ArrayList<>();

    private static synchronized void record(String kind, String value) {
        EVENTS.add(kind + ":" + value);
    }

    public static void onResume(Context context) {
        record("resume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause", context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        record("pageStart", page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd", page);
    }

    public static void onEvent(Context context, String eventId) {
        record("event", eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("event", eventId + attributes);
    }
}
