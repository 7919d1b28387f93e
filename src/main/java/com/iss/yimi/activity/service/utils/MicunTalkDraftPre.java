/*
 * Keeps a single plaza post draft, its text and an integer type, in the private micun_talk_draft
 * SharedPreferences file, so saving a new draft overwrites the old one. After saving or clearing,
 * it runs the sync command and passes the resulting process to DraftStore.closeAndWait.
 */
package com.iss.yimi.activity.service.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

/**
 * 广场帖子草稿存储
 *
 */
public class MicunTalkDraftPre {

    //保存草稿
    public static void SaveDraft(Context c, String draft, int type) {
        SharedPreferences sp = c.getSharedPreferences("micun_talk_draft", Context.MODE_PRIVATE);

        // Each value goes through its own editor and commit, which writes synchronously, so the
        // content is stored before the type.
        sp.edit().putString("content", draft).commit();
        sp.edit().putInt("type", type).commit();

        try {
            DraftStore.closeAndWait(Runtime.getRuntime().exec("sync"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //获取草稿
    public static String GetDraft(Context c) {
        SharedPreferences sp = c.getSharedPreferences("micun_talk_draft", Context.MODE_PRIVATE);
        return sp.getString("content", "");
    }

    //获取草稿类型
    public static int GetDraftType(Context c) {
        SharedPreferences sp = c.getSharedPreferences("micun_talk_draft", Context.MODE_PRIVATE);
        // Type 1 is returned when no draft type was ever saved.
        return sp.getInt("type", 1);
    }

    //清除草稿
    public static void clear(Context c) {
        SharedPreferences sp = c.getSharedPreferences("micun_talk_draft", Context.MODE_PRIVATE);
        // Only the content is reset; the saved type remains, and GetDraftType keeps returning it.
        sp.edit().putString("content", "").commit();
        try {
            DraftStore.closeAndWait(Runtime.getRuntime().exec("sync"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
