/*
 * Builds and searches a static in-memory index of names, using each row's nick name or, when that
 * is empty, its company name. The index is keyed first by the first letter of the pinyin of a
 * name's first character, then by that full first-character pinyin. Pages of JSON with "count",
 * "pageSize" and "rows" feed parseResponse, either from requestPatch, whose parseJson also appends
 * each page to a tem_<page> file, or from loadFromPatchFiles, which reads saved files numbered 1
 * to page_count. searchNicks turns a query into pinyin, returns copies of the matching rows sorted
 * with PinyinComparator, and sets matched as a side flag. Nothing here removes entries, so the
 * index only grows.
 */
package com.iss.yimi.activity.service.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.FileManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.github.promeg.pinyinhelper.Pinyin;
import com.pelvano.common.util.StringUtils;
import com.android.string.patch.PinyinComparator;

@SuppressLint("SimpleDateFormat")
public class NameIndex extends BaseOperate {

	/**
	 * PID_KEY, CITY_ID_KEY and NICK_NAME_KEY name the fields stored in each row map; QIYE_NAME_KEY
	 * is read only as a fallback for the nick name.
	 */
	public final static String PID_KEY = "pid", QIYE_NAME_KEY = "qiye_name",
			NICK_NAME_KEY = "nick_name", CITY_ID_KEY = "city_id",
			TYPE_ONE = "1", TYPE_TWO = "2";;// HashMap里的key
	private static NameIndex instance = null;
	/**
	 * Maps first letter to first-character pinyin to row maps: a name whose first character
	 * converts to pinyin P is filed under P.substring(0, 1), then under P.
	 */
	public static HashMap<String, HashMap<String, List<HashMap<String, Object>>>> index = new HashMap<String, HashMap<String, List<HashMap<String, Object>>>>();
	/**
	 * count and pageSize mirror the last page parsed; page picks both the page that requestPatch
	 * fetches and the tem_ file that parseJson writes, and nothing in this class changes it.
	 */
	public int count = 0, pageSize = 0, page = 1;
	/**
	 * Set by searchNicks when an indexed pinyin extends the query or a row's pinyin starts with
	 * it, even if no rows are returned.
	 */
	public boolean matched = false;

	/** SingleTon **/
	public synchronized static NameIndex getInstance() {
		if (instance == null) {
			instance = new NameIndex();
		}
		return instance;

	}

	/**
	 * With Q as the query's pinyin, only the bucket for Q's first letter is scanned; a key K equal
	 * to Q or starting with Q only sets matched, while a key that Q strictly extends (K "ab", Q
	 * "abcd") has its rows checked, and a row is copied in when its full name's pinyin starts with
	 * Q ("abcdef" qualifies).
	 */
	public ArrayList<HashMap<String, Object>> searchNicks(String chatTime,
			String type) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String chatTimePinYin;
		HashMap<String, List<HashMap<String, Object>>> typePinYin;
		matched = false;

		// Resets matched and returns an empty list when the query yields no pinyin.
		chatTimePinYin = Pinyin.toPinyin(chatTime);
		if (chatTimePinYin == null || chatTimePinYin.length() == 0) {
			return list;
		}
		String firstLetter = chatTimePinYin.substring(0, 1);
		// 首字母无效时直接返回空列表
		if (!StringUtils.isIndexLetter(firstLetter)) {
			return list;
		}
		// Names filed under other first letters can never match this query.
		typePinYin = index.get(firstLetter);
		if (typePinYin == null) {
			return list;
		}
		Set<String> keys = typePinYin.keySet();
		for (String Pinyins : keys) {
			if (Pinyins == null || Pinyins.length() <= 0) {
				continue;
			}
			// K equal to Q or longer than it, for example Q "ab" and K "abc", flags a possible
			// match but contributes no rows.
			if (Pinyins.startsWith(chatTimePinYin)) {
				matched = true;
				continue;
			}
			if (chatTimePinYin.startsWith(Pinyins)
					&& chatTimePinYin.length() > Pinyins.length()) {
				List<HashMap<String, Object>> orgList = typePinYin
						.get(Pinyins);
				if (orgList != null && orgList.size() > 0) {
					for (int i = 0; i < orgList.size(); i++) {
						String chatTimeItem = (String) orgList.get(i).get(
								NICK_NAME_KEY);
						if (chatTimeItem == null || chatTimeItem.length() <= 0) {
							continue;
						}
						String temp = Pinyin.toPinyin(chatTimeItem
								.substring(0, 1));
						String tempPinyin = Pinyin
								.toPinyin(chatTimeItem);

						if (tempPinyin.startsWith(chatTimePinYin)) {
							matched = true;
							// temp is the first-character pinyin the row was filed under, which
							// for rows indexed by parseResponse equals the key, so this repeats
							// the outer prefix test.
							if (chatTimePinYin.startsWith(temp)
									&& chatTimePinYin.length() > temp.length()) {
								HashMap<String, Object> insertHashMap = new HashMap<String, Object>();
								// The copy is shallow, so changing the returned map's entries
								// leaves the index map untouched.
								insertHashMap.putAll(orgList.get(i));
								matched = true;
								list.add(insertHashMap);
							}
						}
					}
				}
			}
		}
		if (list.size() > 0) {
			PinyinComparator comparator = new PinyinComparator(
					type);
			try {
				// A failing comparator is swallowed, and the list keeps its scan order, which
				// follows HashMap iteration.
				Collections.sort(list, comparator);
			} catch (Exception e) {
			}
		}
		return list;
	}

	// /////////////填充企业
	public boolean parseResponse(JSONObject json) {
		// Returns true once every row is processed and false on any exception, for example a
		// non-integer "count"; rows indexed before the exception stay in the index.
		try {
			if (json.has("count")) {
				count = json.getInt("count");
			} else {
				count = 0;
			}
			if (json.has("pageSize")) {
				pageSize = json.getInt("pageSize");
			} else {
				pageSize = 0;
			}

			JSONArray jsonArray = json.optJSONArray("rows");
			if (jsonArray != null && jsonArray.length() > 0) {
				int jsLength = jsonArray.length();
				HashMap<String, Object> itemMap;
				String type;
				for (int i = 0; i < jsLength; i++) {
					itemMap = new HashMap<String, Object>();
					itemMap.put(PID_KEY,
							optStringField(jsonArray.optJSONObject(i), PID_KEY));
					itemMap.put(CITY_ID_KEY,
							optStringField(jsonArray.optJSONObject(i),
									CITY_ID_KEY));

					// optStringField gives "" for a missing key and "null" for a JSON null, so
					// both cases fall back to the company name.
					type = optStringField(jsonArray.optJSONObject(i),
							NICK_NAME_KEY);
					if (type == null || type.equals("") || type.equals("null")) {
						type = optStringField(jsonArray.optJSONObject(i),
								QIYE_NAME_KEY);
					}
					itemMap.put(NICK_NAME_KEY, type);

					String nickname = (String) itemMap.get(NICK_NAME_KEY);
					// Rows whose name is still empty keep no place in the index.
					if (nickname != null && nickname.length() > 0) {
						String pinyinNickName = Pinyin
								.toPinyin(nickname.substring(0, 1));// 取第一个字转化为拼音
						String firstLetter = pinyinNickName.substring(0, 1);
						// Gets or creates both map levels and puts them back, which is needed the
						// first time a letter or pinyin appears; duplicates are not checked, so
						// parsing a page twice files its rows twice.
						HashMap<String, List<HashMap<String, Object>>> pinyinList = index
								.get(firstLetter);
						if (pinyinList == null) {
							pinyinList = new HashMap<String, List<HashMap<String, Object>>>();
						}
						List<HashMap<String, Object>> sameList = pinyinList
								.get(pinyinNickName);
						if (sameList == null)
							sameList = new ArrayList<HashMap<String, Object>>();
						sameList.add(itemMap);
						pinyinList.put(pinyinNickName, sameList);
						index.put(firstLetter, pinyinList);
					}

				}
			}
			return true;// 正常返回----------------------------------------------------------------------------------------------------------------------
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public void preloadAsync(final Context context) {
		// Runs a PatchCheckTask built from this instance and the context on a new thread and
		// returns at once without keeping the thread.
		Thread t = new Thread(new PatchCheckTask(this, context));
		t.start();
	}

	public boolean loadFromPatchFiles(Context context) {
		// Reads "page_count" from the private "patch_file" preferences; a count of 3, for example,
		// needs files /YIMI/patch/1, 2 and 3 under external storage, all present, before any is
		// read.
		SharedPreferences sp = context.getSharedPreferences("patch_file", 0);
		int page_count = sp.getInt("page_count", 0);
		if (page_count > 0 && hasAllPatchFiles(page_count)) {
			String patchFileString;
			for (int i = 1; i <= page_count; i++) {
				patchFileString = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/YIMI/patch/" + i;
				String str = FileManager.getInstance().readTextFile(
						patchFileString);
				if (str == null) {
					return false;
				}
				str = str.trim();
				// Text before the first "{" is dropped; a file with no brace, an unreadable file,
				// bad JSON or a failed parse returns false, and earlier pages stay indexed.
				int braceIndex = str.indexOf("{");
				if (braceIndex < 0) {
					return false;
				}
				str = str.substring(braceIndex);
				if (str != null) {
					try {
						if (!parseResponse(new JSONObject(str))) {
							return false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	public boolean getMatched() {
		return matched;
	}

	public HashMap<String, HashMap<String, List<HashMap<String, Object>>>> getIndex() {
		return index;
	}

	public void setMatched(boolean b) {
		matched = b;
	}

	public boolean hasAllPatchFiles(int pageCount) {
		String filePathString;
		for (int i = 1; i <= pageCount; i++) {
			filePathString = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/YIMI/patch/" + i;
			if (!FileManager.getInstance().fileExists(filePathString)) {
				return false;
			}
		}
		return true;
	}

	@SuppressLint("NewApi")
	public void requestPatch(Context context, Bundle bundle,
			final Handler handler, final int what) {

		// Fetches page number page of the company list; completion goes to a PatchCallback built
		// from this instance, the handler, what and the context.
		super.execute(context, ApiUrls.qiyeListUrl(page),
				bundle, new PatchCallback(this, handler, what, context));
	}

	@Override
	public void parseJson(JSONObject json) {
		// Only replies with "rows" are saved and indexed; each call appends one line to
		// tem_<page>, while loadFromPatchFiles reads only the files named by number.
		if (json.has("rows")) {
			String patchFileString =Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/YIMI/patch/tem_" + page;
			FileManager.getInstance().appendLineToFile(patchFileString,
					json.toString().trim());
			parseResponse(json);
		}
	}

	public String optStringField(JSONObject json, String key) {
		// A missing key returns ""; a null json makes has() throw inside the try, which also
		// yields "".
		try {
			if (json.has(key)) {
				return json.optString(key).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
