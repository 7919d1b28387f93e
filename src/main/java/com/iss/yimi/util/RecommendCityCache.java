/*
 * Holds the recommended cities in memory, backed by a serialized file under
 * "cache_recommant_city". getCities returns the in-memory list if it has entries, then the file's
 * contents, and otherwise null. fetchCities sends the hot-city request, and RecommendCityCallback
 * rewrites this list and the file from the response.
 */
package com.iss.yimi.util;

import android.content.Context;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CategorySelectView;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendCityCache {
	private static RecommendCityCache instance;

	/**
	 * Package-private so the callback can refill it; callers get this same object, so a later
	 * fetch changes lists they already hold.
	 */
	ArrayList<CategorySelectView.CategorySelectBean> cities = null;
	private final String CACHE_KEY = "cache_recommant_city";

	private RecommendCityCache() {
		cities = new ArrayList<CategorySelectView.CategorySelectBean>();
	}

	/**
	 * 单例模式获取管理实例
	 */
	public static RecommendCityCache getInstance() {

		if (instance == null) {
			synchronized (RecommendCityCache.class) {
				instance = new RecommendCityCache();
			}
		}
		return instance;
	}

	public ArrayList<CategorySelectView.CategorySelectBean> getCities(Context context) {
		// A non-empty list in memory wins, and the file is not read.
		if (!cities.isEmpty()) {
			return cities;
		}
		ArrayList<CategorySelectView.CategorySelectBean> a = (ArrayList<CategorySelectView.CategorySelectBean>) FileManager.getInstance().readObjectFromFile(context, CACHE_KEY);
		if (a != null && !a.isEmpty()) {
			cities.clear();
			cities.addAll(a);
			return cities;
		}
		// Null rather than an empty list, when neither memory nor file has entries.
		return null;
	}

	public void fetchCities(Context context, BaseOperate.OperateCallback callback) {
		// The request carries no parameters.
		HashMap<String, String> param = new HashMap<String, String>();

		ApiHelper.sendRequestWithMap(context, ApiUrls.CITY_HOT_LIST_URL, ApiHelper.createJsonListener(new RecommendCityCallback(this, context, callback)), DefaultErrorListener.getInstance(), param);
	}

}
