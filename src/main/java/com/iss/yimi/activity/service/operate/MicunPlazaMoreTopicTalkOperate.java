/*
 * Loads further talks for a plaza topic: request posts the bundle to the more-topic-talk endpoint
 * and records the signed-in account, and handleMessage converts each data_list entry to a TalkItem
 * with that account. After the reply is handled, the paging flag and the appended list are read
 * through the getters.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MicunPlazaMoreTopicTalkOperate extends BaseOperate {
    private String account = "";
    private int exist_next_page = 0;
    private List<TalkItem> results = new ArrayList<TalkItem>();

    public int getExistNextPage() {
        return exist_next_page;
    }

    public List<TalkItem> getTalkList() {
        return results;
    }

    public void request(Context context, Bundle param, IRequestCallBack callback) {
        super.request(context, ApiConfig.plazaMoreTopicTalk(), param, callback);
        try {
            // Any NullPointerException while looking up the user, such as when getUser returns
            // null, leaves the account empty instead of failing the request.
            this.account = UserManager.getInitialize().getUser(context).getAccount();
        } catch (NullPointerException e) {
            this.account = "";
        }
    }

    @Override
    public void handleMessage(JSONObject json) {
        exist_next_page = json.optInt("exist_next_page");
        JSONArray array = json.optJSONArray("data_list");
        if (array == null) {
            return;
        }
        int size = array.length();
        if (size <= 0)
            return;
        TalkItem item;
        for (int i = 0; i < size; i++) {
            item = TalkUtils.JsonToMiCunItemModel(array.optJSONObject(i), account);
            results.add(item);
        }
    }
}
