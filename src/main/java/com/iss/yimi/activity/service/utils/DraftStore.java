/*
 * Keeps a single text draft and its type in the private preferences file "micun_talk_draft".
 * Saving and clearing commit synchronously, then run the shell "sync" command and wait for it to
 * finish.
 */
package com.iss.yimi.activity.service.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public class DraftStore {
	public static void saveDraft(Context context, String content,int type){
		SharedPreferences sp = context.getSharedPreferences("micun_talk_draft", Context.MODE_PRIVATE);
		sp.edit().putString("content", content).commit();
		// Each key gets its own edit and commit, so one save makes two synchronous writes.
		sp.edit().putInt("type", type).commit();
		try {
			closeAndWait(Runtime.getRuntime().exec("sync"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static int getDraftType(Context context){
		SharedPreferences sp = context.getSharedPreferences("micun_talk_draft", Context.MODE_PRIVATE);
		// Without a saved type this returns 1; clearDraft empties the content but does not reset
		// the type.
		return sp.getInt("type", 1);
	}
	
	public static void clearDraft(Context context){
		SharedPreferences sp = context.getSharedPreferences("micun_talk_draft", Context.MODE_PRIVATE);
		sp.edit().putString("content", "").commit();
		try {
			closeAndWait(Runtime.getRuntime().exec("sync"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getDraftContent(Context context){
		SharedPreferences sp = context.getSharedPreferences("micun_talk_draft", Context.MODE_PRIVATE);
		// A missing content reads as "", the same value clearDraft writes.
		return sp.getString("content", "");
	}

	/**
	 * Closes all three process streams before waiting. If the wait is interrupted it restores the
	 * thread's interrupt flag, and the finally block destroys the process on every path.
	 */
	public static void closeAndWait(Process p) throws IOException {
		try {
			p.getOutputStream().close();
			p.getInputStream().close();
			p.getErrorStream().close();
			p.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			p.destroy();
		}
	}
}
