/*
 * Caches, in a private SharedPreferences file, the nickname and avatar for the kefu, huodong and
 * work senders, plus the last message for each kefu id. Each accessor first calls
 * ensurePreferences, which opens the file from the first Context it receives and then reuses it.
 * When nothing has been saved, the getters return fixed fallbacks: an empty avatar and a default
 * nickname.
 */
package com.iss.yimi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 客服、活动及工作通知的昵称和头像缓存
 */
public class KefuPrefs {

    private static KefuPrefs instance;
    private final String kefuAvatarKey = "KEFU_AVATAR";
    private final String kefuNickKey = "KEFU_NICK";
    /**
     * Prefixed to the kefu id so that each id gets its own key, e.g. id 7 is stored under
     * KEFU_LAST_7.
     */
    private final String kefuLastPrefix = "KEFU_LAST_";
    private final String huodongAvatarKey = "HUODONG_AVATAR";
    private final String huodongNickKey = "HUODONG_NICK";
    private final String workAvatarKey = "WORK_AVATAR";
    private final String workNickKey = "WORK_NICK";
    private SharedPreferences preferences = null;

    public KefuPrefs() {
    }

    public interface Callback {
        void onKefuResult(String kefuNick, int kefuType, String kefuAvatar, String kefuId);
    }

    public static KefuPrefs getInstance() {
        if (instance == null) {
            synchronized (KefuPrefs.class) {
                if (instance == null) {
                    instance = new KefuPrefs();
                }
            }
        }

        return instance;
    }

    /**
     * Only the first Context is used; later calls reuse the opened preferences whatever context
     * they pass.
     */
    private void ensurePreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("kefu", Context.MODE_PRIVATE);
        }
    }

    /**
     * 保存客服的昵称和头像
     */
    public void saveKefuInfo(Context context, String kefuNick, String kefuAvatar) {
        ensurePreferences(context);
        // Both keys are written in a single commit, synchronously on the calling thread.
        preferences.edit().putString(kefuAvatarKey, kefuAvatar).putString(kefuNickKey, kefuNick).commit();
    }

    public String getKefuAvatar(Context context) {
        ensurePreferences(context);
        return preferences.getString(kefuAvatarKey, "");
    }

    public String getKefuNick(Context context) {
        ensurePreferences(context);
        // Falls back to a fixed default nickname when none is saved, while the avatar getters
        // return an empty string.
        return preferences.getString(kefuNickKey, "示例客服");
    }

    public String getWorkAvatar(Context context) {
        ensurePreferences(context);
        return preferences.getString(workAvatarKey, "");
    }

    public String getWorkNick(Context context) {
        ensurePreferences(context);
        return preferences.getString(workNickKey, "工作通知");
    }

    public void setKefuNick(Context context, String nick) {
        ensurePreferences(context);
        preferences.edit().putString(kefuNickKey, nick).commit();
    }

    public void saveWorkInfo(Context context, String workNick, String workAvatar) {
        ensurePreferences(context);
        preferences.edit().putString(workAvatarKey, workAvatar).putString(workNickKey, workNick).commit();
    }

    public void saveKefuLastMessage(Context context, String kefuId, String message) {
        ensurePreferences(context);
        preferences.edit().putString(kefuLastPrefix + kefuId, message).commit();
    }

    public String getHuodongNick(Context context) {
        ensurePreferences(context);
        return preferences.getString(huodongNickKey, "示例活动");
    }

    /**
     * A plain prefix check on the sender id that needs no preferences, so it takes no Context;
     * sender must not be null.
     */
    public boolean isKefuId(String sender) {
        return sender.startsWith("yimikefu_");
    }

    public String getKefuLastMessage(Context context, String kefuId) {
        ensurePreferences(context);
        // Returns an empty string for an id with no saved message.
        return preferences.getString(kefuLastPrefix + kefuId, "");
    }

    public void saveHuodongInfo(Context context, String huodongNick, String huodongAvatar) {
        ensurePreferences(context);
        preferences.edit().putString(huodongAvatarKey, huodongAvatar).putString(huodongNickKey, huodongNick).commit();
    }

    public String getHuodongAvatar(Context context) {
        ensurePreferences(context);
        return preferences.getString(huodongAvatarKey, "");
    }

}
