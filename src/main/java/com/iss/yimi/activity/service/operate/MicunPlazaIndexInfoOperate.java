/*
 * Loads the plaza home page in one call: request sends the caller's bundle to the plaza index
 * endpoint, and handleMessage splits the reply into three lists that the screen reads through the
 * getters. Advertisements and hot words are kept as raw JSON objects, while recommendations are
 * copied into MiCunAdvertiseModel items. Each list is only appended to, so a reused instance keeps
 * entries from earlier replies.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.MiCunAdvertiseModel;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微村 首页数据
 *
 */
public class MicunPlazaIndexInfoOperate extends BaseOperate {
    private List<JSONObject> ads = new ArrayList<JSONObject>();
    private ArrayList<JSONObject> hotWords = new ArrayList<JSONObject>();

    private List<MiCunAdvertiseModel> recommendList = new ArrayList<MiCunAdvertiseModel>();

    /**
     * Each getter recreates its list if the field was set to null, so callers get a non-null list.
     */
    public List<JSONObject> getAds() {
        if (ads == null) {
            ads = new ArrayList<JSONObject>();
        }
        return ads;
    }

    public ArrayList<JSONObject> getHotWords() {
        if (hotWords == null) {
            hotWords = new ArrayList<JSONObject>();
        }
        return hotWords;
    }

    public List<MiCunAdvertiseModel> getRecommendList() {
        if (recommendList == null) {
            recommendList = new ArrayList<MiCunAdvertiseModel>();
        }
        return this.recommendList;
    }


    public void request(Context context, Bundle bundle, IRequestCallBack callback) {
        super.request(context, ApiConfig.plazaIndexInfo(), bundle, callback);
    }

    @Override
    public void handleMessage(JSONObject json) {
        if (json != null) {
            try {
                // Each of the three sections is optional. A missing key or an empty array leaves
                // that list unchanged, and the per-entry try blocks skip one bad entry without
                // dropping the rest.
                JSONArray array = json.optJSONArray("advertise_list");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject object = array.optJSONObject(i);
                            // optJSONObject returns null for a non-object entry, and that null is
                            // added as is.
                            ads.add(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                JSONArray recommendArrays = json.optJSONArray("recommend_list");
                if (recommendArrays != null && recommendArrays.length() > 0) {
                    for (int i = 0; i < recommendArrays.length(); i++) {
                        try {
                            // getJSONObject throws for a non-object entry, and the catch below
                            // then skips it. Missing string fields become empty strings and a
                            // missing type becomes 0.
                            JSONObject object = recommendArrays.getJSONObject(i);
                            MiCunAdvertiseModel item = new MiCunAdvertiseModel();
                            item.setPic_url(object.optString("pic_url"));
                            item.setTxt_msg(object.optString("txt_msg"));
                            item.setClick_url(object.optString("click_url"));
                            item.setQiye_id(object.optString("qiye_id"));
                            item.setQiye_nick(object.optString("qiye_nick"));
                            item.setType(object.optInt("type"));
                            item.setTopic_id(object.optString("topic_id"));
                            item.setTitle(object.optString("title"));
                            recommendList.add(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                JSONArray resultArrays = json.optJSONArray("hot_word_list");
                if (resultArrays != null && resultArrays.length() > 0) {
                    for (int i = 0; i < resultArrays.length(); i++) {
                        try {
                            JSONObject object = resultArrays.optJSONObject(i);
                            // A hot word is kept only if name, pic_url and type are all non-blank.
                            // For example, an entry with a name and a pic_url but no type is
                            // dropped. A null entry throws on optString and is skipped by the
                            // catch.
                            if (!StringUtils.isBlank(object.optString("name")) &&
                                    !StringUtils.isBlank(object.optString("pic_url")) &&
                                    !StringUtils.isBlank(object.optString("type"))) {
                                hotWords.add(object);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
