/*
 * Keeps one account string in the private "account" preferences under "content", encoded with the
 * fixed key "yimi". Saving encodes with encryptContent and loading decodes with decryptContent, so
 * the two must keep the same key and shift rule. Clearing writes an empty string, which loads back
 * as an empty string. Each write is committed synchronously, and then a "sync" process is started
 * and handed to DraftStore.closeAndWait.
 */
package com.iss.yimi.activity.account.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.iss.yimi.activity.service.utils.DraftStore;

import java.io.IOException;

public class AccountCache{
	/**
	 * 保存帐号信息
	 */
	public static void saveAccountContent(Context context, String content){
		SharedPreferences preferences = context.getSharedPreferences("account",Context.MODE_PRIVATE);
		preferences.edit().putString("content", encryptContent(content, "yimi")).commit();
		try {
			DraftStore.closeAndWait(Runtime.getRuntime().exec("sync"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除帐号信息
	 */
	public static void clearAccountContent(Context context){
		SharedPreferences preferences = context.getSharedPreferences("account",Context.MODE_PRIVATE);
		preferences.edit().putString("content", "").commit();
		try {
			DraftStore.closeAndWait(Runtime.getRuntime().exec("sync"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取帐号信息
	 */
	public static String loadAccountContent(Context context){
		SharedPreferences preferences = context.getSharedPreferences("account",Context.MODE_PRIVATE);
		return decryptContent(preferences.getString("content", ""), "yimi");
	}

	/**
	 * 加密
	 */
	public static String encryptContent(String content, String key){
		if(key.length() == 0){
			return content;
		}
		String contentTemp = "";
		if(!content.equals(null)){
			int j = 0;
			// Key characters are reused in a cycle: for "yimi", j runs 0,1,2,3 and then the modulo
			// brings it back to 0.
			for(int i = 0; i < content.length(); i ++, j ++){
				if(j > key.length() - 1){
					j = j % key.length();
				}

				// Each character is shifted up by the matching key character; for example 'A' (65)
				// plus 'y' (121) gives 186.
				int c = content.codePointAt(i) + key.codePointAt(j);
				if(c > 65535){
					c = c % 65535;
				}
				contentTemp += (char)c;
			}
		}
		return contentTemp;
	}

	/**
	 * 解密
	 */
	public static String decryptContent(String content, String key){
		if(key.length() == 0){
			return content;
		}
		String contentTemp = "";
		// Input equal to the key, or empty input such as the default "", gives an empty string.
		if(!content.equals(key)){
			int j = 0;
			for(int i = 0; i < content.length(); i ++, j ++){
				if(j > key.length() - 1){
					j = j % key.length();
				}

				// Undoes the shift by adding 65535 minus the key character and folding any result
				// above 65535: 186 + 65535 - 121 = 65600, and 65600 % 65535 = 65, which is 'A'
				// again.
				int c = content.codePointAt(i) + 65535 - key.codePointAt(j);
				if(c > 65535){
					c = c % 65535;
				}
				contentTemp += (char)c;
			}
		}
		return contentTemp;
	}
}
