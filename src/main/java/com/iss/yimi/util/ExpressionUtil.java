/*
 * Loads two asset text files of "key,value" lines into the maps of one shared instance, one map
 * for emotes and one for activity icons. It uses them to turn bracketed tokens such as "[smile]"
 * into image spans or drawable resource IDs. Each map value names a field of R.drawable, which
 * reflection resolves to an int ID. init must run with a Context before any lookup; while the maps
 * are empty, no token gets a span and the name lookups return -1.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.view.CenterAlignImageSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {
	private static ExpressionUtil mExpressionUtil;

	private final String EMOTE_FILE = "emote_config.txt";

	private final String ACTIVITY_FILE = "activity_config_new.txt";

	public static final int POSITION_START = 1;// 添加到文字开始前面

	public static final int POSITION_END = 2;// 添加到文字末尾后面

	private HashMap<String, String> mEmoteMap = new HashMap<String, String>();

	private HashMap<String, String> mActivityMap = new HashMap<String, String>();

	public static final String PATTERN = "\\[[^\\]]+\\]";

	private ExpressionUtil() {

	}

	/**
	 * Creates the instance lazily. The method is synchronized, so concurrent first calls cannot
	 * build two instances.
	 */
	public static synchronized ExpressionUtil getInitialize() {
		if (mExpressionUtil == null) {
			mExpressionUtil = new ExpressionUtil();

		}
		return mExpressionUtil;
	}

	/**
	 * Parses each file only while its map is empty, so repeat calls are cheap. A file that yields
	 * no entries is read again on every call.
	 */
	public void init(Context context) {
		if (mEmoteMap == null || mEmoteMap.size() == 0) {
			parseEmoteData(context);
		}

		if (mActivityMap == null || mActivityMap.size() == 0) {
			parseActivityData(context);
		}
	}

	/**
	 * Each line is split on commas, and its first two pieces, trimmed, become the key and the
	 * drawable field name; extra pieces are ignored. For example, "[smile], e_smile" maps
	 * "[smile]" to "e_smile". Lines without a comma are skipped. If the file cannot be read, it
	 * returns null and keeps the old map.
	 */
	public HashMap<String, String> parseEmoteData(Context context) {
		List<String> list = getListFromConfig(context, EMOTE_FILE);
		if (list == null) {
			return null;
		}
		mEmoteMap.clear();
		try {
			for (String string : list) {
				String[] strings = string.split(",");
				if (strings.length > 1) {
					mEmoteMap.put(strings[0].trim(), strings[1].trim());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEmoteMap;
	}

	/**
	 * Uses the same line format as parseEmoteData, filling the activity map.
	 */
	public HashMap<String, String> parseActivityData(Context context) {
		List<String> list = getListFromConfig(context, ACTIVITY_FILE);
		if (list == null) {
			return null;
		}
		mActivityMap.clear();
		try {
			for (String string : list) {
				String[] strings = string.split(",");
				if (strings.length > 1) {
					mActivityMap.put(strings[0].trim(), strings[1].trim());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mActivityMap;
	}

	// 读取assets中的配置文件，返回非空行；读取失败时返回null
	public List<String> getListFromConfig(Context context, String config) {
		List<String> list = null;

		InputStream is = null;
		try {
			list = new ArrayList<String>();
			is = context.getAssets().open(config);
			BufferedReader buffer = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = buffer.readLine()) != null) {
				// Blank lines are dropped here, so the parsers never see them.
				if (!StringUtils.isBlank(line)) {
					list.add(line);
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			// Returning null instead of a partial list tells the parsers to leave their current
			// map as it is.
			list = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	public SpannableStringBuilder parseFaceByText(Context context, String text) {
		// The dimension resource gives the width and height of the square icon.
		return parseFaceByText(context, text, context.getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height));
	}

	public SpannableStringBuilder parseFaceByText(Context context, String text, int size) {
		if (text == null) {
			text = "";
		}
		int start = 0;
		int end = 0;
		// The pattern needs at least one non-']' character between the brackets, so "a[smile]b[]"
		// yields only "[smile]".
		Pattern p = Pattern.compile(PATTERN);
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		Matcher m = p.matcher(text);
		while (m.find()) {
			String s = m.group();
			try {
				// 通过反射按名称查找表情图片资源ID
				Class<?> field = R.drawable.class;
				// A token with no map entry passes null here and throws. The empty catch swallows
				// it, so the token stays as plain text.
				Field drawableField = field.getDeclaredField(mEmoteMap.get(s));
				int resID = Integer.parseInt(drawableField.get(null).toString());
				if (resID > 0) {
					Drawable d = context.getResources().getDrawable(resID);
					start = m.start();
					end = m.end();
					// A non-positive size falls back to this drawable's minimum width. Since size
					// is overwritten, that first width then applies to every later match too.
					if (size <= 0) {
						size = d.getMinimumWidth();
					}
					d.setBounds(0, 0, size, size);
					// The span covers exactly the bracket token, so the image is drawn in its
					// place while the underlying text is unchanged.
					sb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception e) {

			}
		}
		return sb;
	}

	/**
	 * Works like the String overload, but it sets spans directly on the caller's builder and
	 * returns that same builder.
	 */
	public SpannableStringBuilder parseFaceByText(Context context, SpannableStringBuilder sb, int size) {
		String text = sb.toString();
		int start = 0;
		int end = 0;
		Pattern p = Pattern.compile(PATTERN);
		Matcher m = p.matcher(text);
		while (m.find()) {
			String s = m.group();
			try {
				Class<?> field = R.drawable.class;
				Field drawableField = field.getDeclaredField(mEmoteMap.get(s));
				int resID = Integer.parseInt(drawableField.get(null).toString());
				if (resID > 0) {
					Drawable d = context.getResources().getDrawable(resID);
					start = m.start();
					end = m.end();
					if (size <= 0) {
						size = d.getMinimumWidth();
					}
					d.setBounds(0, 0, size, size);
					sb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception e) {

			}
		}
		return sb;
	}

	/**
	 * Returns a new builder and leaves sb untouched. The icon span covers a single space. With
	 * POSITION_START the result reads space, icon, space, space, text; with any other value it
	 * reads text, space, icon.
	 */
	public SpannableStringBuilder addDrawable(Context context, SpannableStringBuilder sb, int resID, int position) {
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		Drawable d = context.getResources().getDrawable(resID);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());// 设置图片的大小和宽高
		if (position == POSITION_START) {
			spannable.append("  ");
			spannable.setSpan(new CenterAlignImageSpan(d), spannable.length() - 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.append("  ");
			spannable.append(sb);
		} else {
			spannable.append(sb);
			spannable.append("  ");
			spannable.setSpan(new CenterAlignImageSpan(d), spannable.length() - 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/**
	 * Usually only the first bracket token decides the result: its ID, or -1 if it has no entry.
	 * Later tokens are tried only when reflection fails for an earlier one. With no token, it
	 * returns -1.
	 */
	public int getActivityIdByName(String text) {
		Pattern p = Pattern.compile(PATTERN);
		Matcher m = p.matcher(text);
		while (m.find()) {
			String key = m.group();
			String filed = mActivityMap.get(key);
			if (StringUtils.isBlank(filed)) {
				return -1;
			}
			try {
				Class<?> field = R.drawable.class;
				Field resIDFiled = field.getDeclaredField(filed);
				return Integer.parseInt(resIDFiled.get(null).toString());
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Treats id itself as the R.drawable field name and does not consult the activity map.
	 */
	public int getActivityIdById(String id) {
		if (StringUtils.isBlank(id)) {
			return -1;
		}
		try {
			Class<?> field = R.drawable.class;
			Field drawableField = field.getDeclaredField(id);
			int resID = Integer.parseInt(drawableField.get(null).toString());
			return resID;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Works like getActivityIdByName, but looks the token up in the emote map.
	 */
	public int getEmoteIdByName(String text) {
		Pattern p = Pattern.compile(PATTERN);
		Matcher m = p.matcher(text);
		while (m.find()) {
			String key = m.group();
			String filed = mEmoteMap.get(key);
			if (StringUtils.isBlank(filed)) {
				return -1;
			}
			try {
				Class<?> field = R.drawable.class;
				Field resIDFiled = field.getDeclaredField(filed);
				return Integer.parseInt(resIDFiled.get(null).toString());
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Like getActivityIdById, the id is the field name itself.
	 */
	public int getEmoteIdById(String id) {
		if (StringUtils.isBlank(id)) {
			return -1;
		}
		try {
			Class<?> field = R.drawable.class;
			Field drawableField = field.getDeclaredField(id);
			int resID = Integer.parseInt(drawableField.get(null).toString());
			return resID;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns the live map, so any change a caller makes alters every later emote lookup.
	 */
	public HashMap<String, String> getEmojiMap() {
		if (mEmoteMap == null) {
			mEmoteMap = new HashMap<String, String>();
		}
		return mEmoteMap;

	}

	/**
	 * Also returns the live activity map, which getActivityIdByName reads.
	 */
	public HashMap<String, String> getActivityMap() {
		if (mActivityMap == null) {
			mActivityMap = new HashMap<String, String>();
		}
		return mActivityMap;

	}
}
