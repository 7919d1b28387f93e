/*
 * Builds and searches a static two-level pinyin index of name records. The outer key is the first
 * letter of a name's first-character pinyin, the inner key is that whole first-character pinyin,
 * and each value lists record maps holding pid, city_id and nick_name. getData runs on a worker
 * thread. When the saved timestamp is under 30 minutes old it reloads the index from numbered page
 * files under /YIMI/patch/ on external storage; otherwise it fetches pages one by one through
 * request. Each fetched page is saved by handleMessage to a tem_ file and fed to parser, and the
 * tem_ files replace the numbered ones after the last page. getPatchList and parser are
 * synchronized on the singleton, the same lock getData takes while clearing the index.
 */
package com.iss.yimi.activity.service.operate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.android.string.patch.PinyinComparator;
import com.android.string.patch.StringPatch;
import com.github.promeg.pinyinhelper.Pinyin;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class GetPatchQiyeNameOperate extends BaseOperate {

	/**
	 * Lazily created by getInitialize, whose synchronized check keeps two threads from creating
	 * separate instances.
	 */
	private static GetPatchQiyeNameOperate mGetPatchQiyeNameOperate;

	public static final String TYPE_QIYE = "1";

	public static final String TYPE_JOB = "2";

	public static final String PID = "pid";

	public static final String NICK_NAME = "nick_name";

	public static final String CITY_ID = "city_id";

	public static final String QIYE_NAME = "qiye_name";

	/* 首字母 -> 首字拼音 -> 数据列表 */
	public static HashMap<String, HashMap<String, List<HashMap<String, Object>>>> mMaps = new HashMap<String, HashMap<String, List<HashMap<String, Object>>>>();

	/**
	 * Total row count and page size from the most recently parsed page; both fall back to 0 when
	 * the page omits them, which stops the paging in request.
	 */
	public int count = 0;

	public int pageSize = 0;

	/**
	 * Page being fetched, starting at 1; handleMessage names its tem_ file after it, and after the
	 * final page it equals the page count that gets stored.
	 */
	public int pageIndex = 1;

	/**
	 * Reflects only the last getPatchList call, so callers read IsPatch after searching.
	 */
	public boolean isPatch = false;

	public static synchronized GetPatchQiyeNameOperate getInitialize() {
		if (mGetPatchQiyeNameOperate == null) {
			mGetPatchQiyeNameOperate = new GetPatchQiyeNameOperate();
		}
		return mGetPatchQiyeNameOperate;
	}

	public HashMap<String, HashMap<String, List<HashMap<String, Object>>>> getAllList() {
		return mMaps;
	}

	/**
	 * 判断关键字是否是包，并返回包数据
	 * 
	 * @param string
	 *            关键字
	 */
	public synchronized ArrayList<HashMap<String, Object>> getPatchList(String string,
			String type) {
		ArrayList<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>();
		// Each search starts with an empty result and a cleared flag, so a call that returns early
		// leaves isPatch false.
		isPatch = false;
		String stringPinyin = Pinyin.toPinyin(string);
		// Expects a non-empty keyword: the first letter of its pinyin selects the outer bucket,
		// and StringPatch.patch must accept that letter or the empty list comes back.
		String stringToIndexName = stringPinyin.substring(0, 1);
		if (!StringPatch.patch(stringToIndexName)) {
			return lists;
		}
		HashMap<String, List<HashMap<String, Object>>> pinyinMaps = mMaps
				.get(stringToIndexName);
		if (pinyinMaps == null) {
			return lists;
		}
		// Two cases per inner key: if the query pinyin is a prefix of the key, only isPatch is
		// set; if the key is a strict prefix of the query, the query runs past the first character
		// and the key's records are checked. For example, with query pinyin ABCD, key AB takes the
		// second case; with query A, key AB takes the first.
		Set<String> strings = pinyinMaps.keySet();
		for (String string2 : strings) {
			if (string2 != null && string2.length() > 0) {
				if (string2.startsWith(stringPinyin)) {
					isPatch = true;
				} else if (stringPinyin.startsWith(string2)
						&& stringPinyin.length() > string2.length()) {
					List<HashMap<String, Object>> lists2 = pinyinMaps
							.get(string2);
					if (lists2 != null && lists2.size() > 0) {
						for (int i = 0; i < lists2.size(); i++) {
							String nick_name = (String) lists2.get(i).get(
									NICK_NAME);
							if (nick_name != null && nick_name.length() > 0) {
								String toPinyin = Pinyin.toPinyin(nick_name
										.substring(0, 1));
								String nickName = Pinyin.toPinyin(nick_name);
								// A record matches when the pinyin of its whole name starts with
								// the query pinyin; the next test repeats the prefix check against
								// the record's own first character, and a copy of the record is
								// added so the indexed map is never handed out.
								if (nickName.startsWith(stringPinyin)) {
									isPatch = true;
									if (stringPinyin.startsWith(toPinyin)
											&& stringPinyin.length() > toPinyin
													.length()) {
										HashMap<String, Object> hashMap = new HashMap<String, Object>();
										hashMap.putAll(lists2.get(i));
										isPatch = true;
										lists.add(hashMap);
									}
								}
							}
						}
					}
				}
			}
		}
		if (lists.size() > 0) {
			PinyinComparator pinyinComparator = new PinyinComparator(type);
			// Sorting uses PinyinComparator with the caller's type; if it throws, the list keeps
			// its bucket order.
			try {
				Collections.sort(lists, pinyinComparator);
			} catch (Exception e) {

			}
		}
		return lists;
	}

	public void setIsPatch(boolean isPatch) {
		this.isPatch = isPatch;
	}

	public boolean IsPatch() {
		return isPatch;
	}

	/**
	 * Checks files 1..count; a count of 0 or less returns true because the loop never runs, which
	 * is why parserFile tests pageCount first.
	 */
	public boolean isAllFileExist(int count) {
		for (int i = 1; i <= count; i++) {
			String fileFromSDcard = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/YIMI/patch/" + i;
			if (!FileManager.getInitialize().isExists(fileFromSDcard)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns at once; the index stays empty or partly filled until the worker thread finishes.
	 */
	public void getData(final Context mContext) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (GetPatchQiyeNameOperate.this) {
					// Cleared under the same lock as getPatchList and parser so the clear cannot
					// interleave with a search or a page parse.
					mMaps.clear();
				}
				SharedPreferences sharedPreferences = mContext
						.getSharedPreferences("patch_file", Context.MODE_PRIVATE);
				long message = sharedPreferences
						.getLong("save_time_ms", 0);
				long currentTimeMillis = System.currentTimeMillis();
				// 存储文件更新时间判断
				if (currentTimeMillis - message < 1000 * 60 * 30) {
					// 1000 * 60 * 30 is 1,800,000 ms: a save_time_ms 10 minutes old takes the file
					// path, while a missing key reads as 0 and forces a download.
					try {
						boolean parserFile = parserFile(mContext);
						if (parserFile) {
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						synchronized (GetPatchQiyeNameOperate.this) {
							mMaps.clear();
						}
					}
				}
				// 防止没有解析完全
				synchronized (GetPatchQiyeNameOperate.this) {
					// Cleared again because a parserFile that failed partway leaves earlier pages'
					// records in the index; the download then restarts at page 1.
					mMaps.clear();
				}
				pageIndex = 1;
				request(mContext, null, null, -1);
			}
		});
		thread.start();
	}

	/**
	 * 解析文件
	 */
	public boolean parserFile(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"patch_file", Context.MODE_PRIVATE);
		int pageCount = sharedPreferences.getInt("page_count", 0);
		if (pageCount <= 0 || !isAllFileExist(pageCount)) {
			return false;
		}
		for (int i = 1; i <= pageCount; i++) {
			String fileFromSDcard = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/YIMI/patch/" + i;
			String string = FileManager.getInitialize()
					.getFileFromSDcard(fileFromSDcard).trim();
			// Text before the first brace is dropped before parsing; a failure on any page returns
			// false at once.
			String substring = string.substring(string.indexOf("{"));
			if (substring != null) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(substring);
					if (!parser(jsonObject)) {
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

	@SuppressLint("NewApi")
	public void request(final Context context, Bundle data,
			final Handler handler, final int what) {
		// The callback chains the next request itself, so one call from getData walks every page.
		super.request(context, ApiConfig.patchQiye(pageIndex), data,
				new IRequestCallBack() {
					@Override
					public void doingCallBack() {
						if (handler != null) {
							handler.sendMessage(handler
									.obtainMessage(what, GetPatchQiyeNameOperate.this));
						}
						// An empty index after a response means nothing was parsed, so the stored
						// files are parsed instead and paging stops.
						if (mMaps == null || mMaps.size() == 0) {
							parserFile(context);
							return;
						}
						// The page count is count / pageSize + 1 with integer division: count 250
						// and pageSize 100 give 3, so pages 1 and 2 request the next page and page
						// 3 takes the finishing branch.
						if (count > 0 && pageSize > 0
								&& pageIndex < (count / pageSize + 1)) {
							pageIndex++;
							request(context, null, null, -1);
						} else if (count > 0 && pageSize > 0
								&& pageIndex == (count / pageSize + 1)) {
							// Storing the time and page count lets a getData within the next 30
							// minutes read the files instead of the network.
							SharedPreferences sharedPreferences = context
									.getSharedPreferences("patch_file",
											Context.MODE_PRIVATE);
							sharedPreferences
									.edit()
									.putLong("save_time_ms",
											System.currentTimeMillis())
									.commit();
							sharedPreferences.edit()
									.putInt("page_count", pageIndex).commit();
							// 替换
							for (int i = 1; i <= pageIndex; i++) {
								File file = new File(Environment
										.getExternalStorageDirectory()
										.getAbsolutePath()
										+ "/YIMI/patch/" + i);
								File temFile = new File(Environment
										.getExternalStorageDirectory()
										.getAbsolutePath()
										+ "/YIMI/patch/tem_" + i);
								file.setExecutable(true);
								file.setReadable(true);
								file.setWritable(true);
								temFile.setExecutable(true);
								temFile.setReadable(true);
								temFile.setWritable(true);
								// Renaming happens only after the last page, so the numbered files
								// keep the previous complete set until every page has arrived.
								temFile.renameTo(file);
							}
						}
					}
				});
	}

	@Override
	public void handleMessage(JSONObject jobject) {
		// Responses without rows are neither saved nor parsed.
		if (!jobject.has("rows")) {
			return;
		}
		String fileName = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/YIMI/patch/tem_" + pageIndex;
		FileManager.getInitialize().saveFileFromSDcard(fileName,
				jobject.toString().trim());
		// The index therefore grows page by page while downloading, and request's callback reads
		// the count and pageSize set here.
		parser(jobject);
	}

	public synchronized boolean parser(JSONObject jobject) {
		try {
			if (jobject.has("count")) {
				count = jobject.getInt("count");
			} else {
				count = 0;
			}
			if (jobject.has("pageSize")) {
				pageSize = jobject.getInt("pageSize");
			} else {
				pageSize = 0;
			}
			JSONArray subjectArray = jobject.optJSONArray("rows");
			if (subjectArray != null && subjectArray.length() > 0) {
				int subjectArrayLength = subjectArray.length();
				for (int i = 0; i < subjectArrayLength; i++) {
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					// 父id
					hashMap.put(PID,
							getValueFromKey(subjectArray.optJSONObject(i), PID));
					// 城市id
					hashMap.put(
							CITY_ID,
							getValueFromKey(subjectArray.optJSONObject(i),
									CITY_ID));
					// 企业名称 或 岗位名称
					String nick_name = getValueFromKey(
							subjectArray.optJSONObject(i), NICK_NAME);
					// The literal text null also counts as absent and falls back to qiye_name; a
					// row with neither key yields an empty name and is skipped below.
					if (nick_name == null || nick_name.equals("")
							|| nick_name.equals("null")) {
						nick_name = getValueFromKey(
								subjectArray.optJSONObject(i), QIYE_NAME);
					}
					hashMap.put(NICK_NAME, nick_name);
					// remove null data
					String string = (String) hashMap.get(NICK_NAME);
					if (string != null && string.length() > 0) {
						String stringPinyin = Pinyin.toPinyin(string
								.substring(0, 1));
						// Keys match the lookup in getPatchList; buckets are created on first use
						// and records are appended, so parsing the same page twice stores
						// duplicates.
						String stringToIndexName = stringPinyin.substring(0, 1);
						HashMap<String, List<HashMap<String, Object>>> pinyinMaps = mMaps
								.get(stringToIndexName);
						if (pinyinMaps == null) {
							pinyinMaps = new HashMap<String, List<HashMap<String, Object>>>();
						}
						List<HashMap<String, Object>> lists = pinyinMaps
								.get(stringPinyin);
						if (lists == null) {
							lists = new ArrayList<HashMap<String, Object>>();
						}
						lists.add(hashMap);
						pinyinMaps.put(stringPinyin, lists);
						mMaps.put(stringToIndexName, pinyinMaps);
					}
				}
			}
			// False only when an exception escapes, and rows added before it stay in the index.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getValueFromKey(JSONObject jObject, String key) {
		try {
			// A missing key or any exception yields an empty string, never null.
			if (jObject.has(key)) {
				return jObject.optString(key).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
