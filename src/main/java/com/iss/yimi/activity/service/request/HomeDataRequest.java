/*
 * Fetches the plaza home data and splits the response into three lists: advertisements kept as raw
 * JSON, recommendations copied into PushMessage objects, and hot words kept as raw JSON. Each
 * entry is parsed inside its own try block, so one bad entry is skipped without losing the rest.
 * The lists only grow, so a reused instance keeps entries from earlier responses.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.activity.service.model.PushMessage;
import com.iss.yimi.response.BaseOperate;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDataRequest extends BaseOperate {
	/**
	 * All three lists start empty; the getters also recreate a list if it has become null, so
	 * callers never receive null.
	 */
	private List<JSONObject> advertises = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> hotWords = new ArrayList<JSONObject>();
	private List<PushMessage> recommends = new ArrayList<PushMessage>();

	public HomeDataRequest() {

	}

	public void load(Context context, Bundle param, OperateCallback callback) {
		super.execute(context, ApiUrls.plazaIndexInfoUrl(), param, callback);
	}

	public List<JSONObject> getAdvertises() {
		if (advertises == null) {
			advertises = new ArrayList<JSONObject>();
		}
		return advertises;
	}

	public ArrayList<JSONObject> getHotWords() {
		if (hotWords == null) {
			hotWords = new ArrayList<JSONObject>();
		}
		return hotWords;
	}

	public List<PushMessage> getRecommends() {
		if (recommends == null) {
			recommends = new ArrayList<PushMessage>();
		}
		return recommends;
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null response leaves all three lists unchanged.
		if (json != null) {
			try {
				JSONArray advertiseList = json.optJSONArray("advertise_list");
				if (advertiseList != null && advertiseList.length() > 0) {
					for (int i = 0; i < advertiseList.length(); i++) {
						try {
							JSONObject adObject = advertiseList.optJSONObject(i);
							// optJSONObject returns null for a non-object entry, so a null can be
							// added to the advertisement list.
							advertises.add(adObject);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				JSONArray recommendList = json.optJSONArray("recommend_list");
				if (recommendList != null && recommendList.length() > 0) {
					for (int i = 0; i < recommendList.length(); i++) {
						try {
							// getJSONObject throws on a non-object entry; the catch below skips
							// that entry, and later entries are still read.
							JSONObject recommendObject = recommendList.getJSONObject(i);
							PushMessage message = new PushMessage();
							message.setPic_url(recommendObject.optString("pic_url"));
							message.setTxt_msg(recommendObject.optString("txt_msg"));
							message.setClick_url(recommendObject.optString("click_url"));
							message.setQiye_id(recommendObject.optString("qiye_id"));
							message.setQiye_nick(recommendObject.optString("qiye_nick"));
							// A missing or non-numeric type becomes 0 through optInt.
							message.setType(recommendObject.optInt("type"));
							message.setTopic_id(recommendObject.optString("topic_id"));
							message.setTitle(recommendObject.optString("title"));
							recommends.add(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				JSONArray hotWordList = json.optJSONArray("hot_word_list");
				if (hotWordList != null && hotWordList.length() > 0) {
					for (int i = 0; i < hotWordList.length(); i++) {
						try {
							JSONObject obj = hotWordList.optJSONObject(i);
							// A hot word is kept only if its name, pic_url and type are all
							// non-empty strings; other entries are dropped.
							if (StringUtils.isEmpty(obj.optString("name")) || StringUtils.isEmpty(obj.optString("pic_url")) || StringUtils.isEmpty(obj.optString("type"))) {
								continue;
							}
							hotWords.add(obj);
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
