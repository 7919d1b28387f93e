/*
 * Sends a like for a talk and, when the reply carries a praise_list, turns its first entry into a
 * PraiseUser that is read through getPraise.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.pelvano.common.util.StringUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新版点赞
 * 
 */
public class NewAddLikeOperate extends BaseOperate {
	private PraiseUser praise = null;

	public PraiseUser getPraise() {
		return praise;
	}

	public void request(Context context, Bundle param, IRequestCallBack callback) {
		super.request(context, ApiConfig.micunNewAddLike(), param, callback);
	}

	@Override
	public void handleMessage(JSONObject json) {
		JSONArray array = json.optJSONArray("praise_list");
		if (array == null) {
			return;
		}
		JSONObject praiseJosn = array.optJSONObject(0);
		// praise stays null unless the first entry exists and has a non-blank praise_id. An empty
		// array yields a null entry, which is skipped.
		if(praiseJosn!=null&&!StringUtils.isBlank(praiseJosn.optString("praise_id", ""))){
			praise = JsonToPraise(praiseJosn);
		}
	}
	private PraiseUser JsonToPraise(JSONObject json) {
		// The like analytics events are sent here, so they fire only when a praise is parsed and
		// the base request reports success.
		if (isSuccess()) {
			// 点赞
			MobclickAgent.onEvent(getContext(), "micun_talk_praise");
			TCAgent.onEvent(getContext(), "micun_talk_praise");
		}
		PraiseUser praise = new PraiseUser();
		praise.setPraise_id(json.optString("praise_id"));
		praise.setAccount(json.optString("account"));
		praise.setUser_name(json.optString("user_name"));
		// Without an avatar key, head_portrait keeps PraiseUser's default value.
		if (json.has("avatar")) {
			praise.setHead_portrait(json.optString("avatar"));
		}
		return praise;
	}
}
