/*
 * Stateless static helpers for converting JSON arrays to lists, lenient float parsing, two-decimal
 * number formatting, full-width to half-width character conversion, quiet closing, a formatted
 * current time, error text, and the current process name.
 */
package com.pelvano.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.Closeable;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CommonUtils {
	public static List<JSONObject> convertJSONArrayToList(JSONArray jsonArray) {
		// Null and empty input both give a new empty list rather than null.
		if (jsonArray == null || jsonArray.length() == 0) {
			return new ArrayList<JSONObject>(0);
		}
		List<JSONObject> mList = new ArrayList<JSONObject>();

		for (int i = 0; i < jsonArray.length(); i++) {
			// optJSONObject returns null for entries that are not objects, so the list keeps the
			// array's length but may contain nulls.
			mList.add(jsonArray.optJSONObject(i));
		}
		return mList;
	}
	
	/**
	 * Null, blank or malformed input all give 0, so the returned Float is never null.
	 */
	public static Float parseFloat(String s){
		float ret = 0;
		try {
			ret=Float.parseFloat(s);
		} catch (Exception e) {
		}
		return ret;
	}
	
	public static String formateCurrency(float p){
		// The default locale sets grouping and the decimal sign. For example, 1234.5f becomes
		// "1,234.50" in an English locale.
		NumberFormat nf = NumberFormat.getInstance();  
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		return nf.format(p);
	}
	
	/**   
	* 全角转换为半角   
	*   
	* @param input   
	* @return   
	*/    
	public static String ToDBC(String input) {   
	    if (input == null) {
	        return null;
	    }
	    char[] c = input.toCharArray();   
	    for (int i = 0; i< c.length; i++) {   
	      // 12288 is the ideographic space U+3000, which becomes an ASCII space.
	      if (c[i] == 12288) {   
	        c[i] = (char) 32;   
	        continue;   
	      }   
	      // U+FF01 to U+FF5E, the full-width forms of ASCII ! through ~, are shifted down by
	      // 0xFEE0 to 33 through 126. For example, full-width A (65313) becomes 65.
	      if (c[i]> 65280&& c[i]< 65375)   
	         c[i] = (char) (c[i] - 65248);   
	      }   
	    return new String(c);   
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				// nothing to do
			}
		}
	}

	/** Now, as "yyyy-MM-dd HH:mm" (the pull-to-refresh time). */
	public static String getCurrentTime() {
		// A new formatter is built per call because SimpleDateFormat is not thread-safe. It uses
		// the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** The message to show for an error code: the app keeps no texts of its own, so the server's. */
	public static String getErrorMessage(String code, String message) {
		return message;
	}

	/** The name of the process this runs in, or null. */
	public static String getProcessName(Context context) {
		// Matches this process's pid against the running app processes. The result is null when no
		// entry matches or when the service or its list is null.
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null && am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == pid) return info.processName;
			}
		}
		return null;
	}
}
