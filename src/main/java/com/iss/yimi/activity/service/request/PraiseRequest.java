/*
 * Posts a like through ApiUrls.newAddLikeUrl() and reads back one PraiseUser from the first
 * element of praise_list. The micun_talk_praise event goes to MobclickAgent and TCAgent only when
 * the request succeeded and a praise was actually parsed.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;
import com.pelvano.common.util.StringUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点赞
 *
 */
public class PraiseRequest extends BaseOperate {
    /**
     * Stays null when praise_list is absent, its first element is not an object, or praise_id is
     * empty; callers of getPraise must handle null.
     */
    private PraiseUser praise = null;

    public PraiseRequest() {
        super();
    }

    public void send(final Context context, final Bundle data,
                     OperateCallback callback) {
        super.execute(context, ApiUrls.newAddLikeUrl(), data, callback);
    }

    public PraiseUser getPraise() {
        return praise;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("praise_list");
        if (jsonArray == null) {
            return;
        }

        // Only index 0 is read; optJSONObject returns null for an empty array, so an empty
        // praise_list leaves praise null.
        JSONObject jo = jsonArray.optJSONObject(0);
        if (jo != null && !StringUtils.isEmpty(jo.optString("praise_id", ""))) {
            praise = this.__parsePraise(jo);
        }
    }

    private PraiseUser __parsePraise(JSONObject json) {
        // Tracking sits here rather than in parseJson, so it fires only after the praise_id check
        // has passed.
        if(isSuccess()) {
            MobclickAgent.onEvent(getContext(),
                    "micun_talk_praise");
            TCAgent.onEvent(getContext(),
                    "micun_talk_praise");
        }
        PraiseUser pu = new PraiseUser();
        pu.setPraise_id(json.optString("praise_id"));
        pu.setAccount(json.optString("account"));
        pu.setUser_name(json.optString("user_name"));

        // Without an avatar key, setHead_portrait is not called and the head portrait keeps
        // PraiseUser's own initial value.
        if (json.has("avatar")) {
            pu.setHead_portrait(json.optString("avatar"));
        }
        return pu;
    }
}
