/*
 * Keeps the list of recommended cities in memory, backed by a serialized file so it survives
 * restarts, and refreshes it from the hot-city server endpoint. getRecommantCity answers from
 * memory first, then from the file. getCacheCityFromService rebuilds the same list from the
 * response, rewrites the file and then signals the caller. Both methods work on one list owned by
 * the single instance, so a caller holding the returned list sees later refreshes.
 */
package com.iss.yimi.util;

import android.content.Context;

import com.android.volley.VolleyError;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.view.CategorySelectView.CategorySelectBean;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.config.UrlConfig;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheDataManager {
    private static CacheDataManager mCacheDateManager = null;
    /**
     * The same list object lives as long as the instance; it is cleared and refilled in place,
     * never replaced.
     */
    private ArrayList<CategorySelectBean> mRecommantCity = null;
    private final String CACHE_RECOMMANT_CITY_FILE_NAME = "cache_recommant_city";

    public static CacheDataManager getInstance() {
        if (mCacheDateManager == null) {
            synchronized (CacheDataManager.class) {
                mCacheDateManager = new CacheDataManager();
            }
        }
        return mCacheDateManager;
    }

    private CacheDataManager() {
        mRecommantCity = new ArrayList<CategorySelectBean>();
    }

    /**
     * Returns null, not an empty list, when neither memory nor the file holds a city, including
     * after the server reported none.
     */
    public ArrayList<CategorySelectBean> getRecommantCity(Context context) {
        if (!mRecommantCity.isEmpty()) {
            return mRecommantCity;
        } else {
            // try load recommant city from cache file
            ArrayList<CategorySelectBean> retList = (ArrayList<CategorySelectBean>) FileManager.getInitialize()
                    .readObject(context, CACHE_RECOMMANT_CITY_FILE_NAME);
            if (retList != null && !retList.isEmpty()) {
                mRecommantCity.clear();
                mRecommantCity.addAll(retList);
                return mRecommantCity;
            } else
                return null;
        }
    }

    public void getCacheCityFromService(final Context context, final BaseOperate.IRequestCallBack callBack) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        ApiHelper.sendRequestWithMap(context, UrlConfig.GET_CITY_HOT_LIST,
                ApiHelper.createJsonListener(new AbstractJsonResponseListener() {

                    @Override
                    public Context getContext() {
                        return context;
                    }

                    @Override
                    public void onResponse(JSONObject response, String errorCode, int retCode) {
                        // Only errorCode 200 changes the list and the file; other codes leave both
                        // as they were but still call back.
                        if ("200".equals(errorCode)) {
                            JSONArray dataArr = response.optJSONArray("data");
                            if (dataArr != null && dataArr.length() > 0) {
                                JSONObject object = null;
                                mRecommantCity.clear();
                                for (int i = 0; i < dataArr.length(); i++) {
                                    object = dataArr.optJSONObject(i);
                                    CategorySelectBean bean = new CategorySelectBean();
                                    // Each entry takes its display value from name, its key from
                                    // area_ids and its id from its position in the array, so the
                                    // first city has id 0.
                                    bean.setValue(object.optString("name"));
                                    bean.setKey(object.optString("area_ids"));
                                    bean.setId(i);
                                    mRecommantCity.add(bean);

                                    // cache recommant city
                                    FileManager.getInitialize().writeObject(context, CACHE_RECOMMANT_CITY_FILE_NAME,
                                            mRecommantCity);
                                }
                            } else {
                                // An empty or missing data array clears the list and stores an
                                // empty list in the file, so the cached cities are dropped as
                                // well.
                                mRecommantCity.clear();
                                // no recommant city, write an empty one to
                                // cache
                                FileManager.getInitialize().writeObject(context, CACHE_RECOMMANT_CITY_FILE_NAME,
                                        mRecommantCity);

                            }
                        }
                        // The callback fires on both the success and error paths and carries no
                        // result; callers read the list afterwards.
                        if (callBack != null)
                            callBack.doingCallBack();
                    }
                }), new DefaultErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        if (callBack != null)
                            callBack.doingCallBack();
                    }
                }, paramsMap);
    }
}
