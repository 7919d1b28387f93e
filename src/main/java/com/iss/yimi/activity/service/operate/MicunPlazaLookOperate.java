/*
 * Fetches the newest plaza talks: request posts the caller's bundle to the plaza look endpoint,
 * and handleMessage stores the paging flag and turns each data_list entry into a TalkItem through
 * TalkUtils, passing no account.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微村 最新话题
 *
 */
public class MicunPlazaLookOperate extends BaseOperate {
    public int existNextPage = 0;
    private List<TalkItem> results = null;


    public MicunPlazaLookOperate() {
        results = new ArrayList<TalkItem>();
    }

    /**
     * 是否存在下一页
     */
    public int getExistNextPage() {
        return existNextPage;
    }

    public List<TalkItem> getTalkList() {
        return results;
    }


    public void request(Context context, Bundle param, IRequestCallBack callback) {
        super.request(context, ApiConfig.plazaIndexLook(), param, callback);
    }

    @Override
    public void handleMessage(JSONObject json) {
        try {
            // exist_next_page is read before data_list is checked, so the flag updates even when
            // the page has no items. A missing key gives 0.
            existNextPage = json.optInt("exist_next_page");
            JSONArray array = json.optJSONArray("data_list");
            if (array == null) {
                return;
            }
            int size = array.length();
            if (size <= 0)
                return;
            TalkItem item = null;
            for (int i = 0; i < size; i++) {
                // Items are appended to the list made in the constructor and never cleared, so
                // pages accumulate on a reused instance.
                item = TalkUtils.JsonToMiCunItemModel(array.optJSONObject(i), null);
                results.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
