/*
 * Handles the hot-words JSON reply for WorkFragmentV4: on status "200" it turns the "data" array
 * into a list for bindHotWords and, when shouldCacheHotWords is set, saves the whole reply in
 * shared preferences.
 */
package com.iss.yimi.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ConvertUtils;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

class HotWordsResponseListener extends AbstractJsonResponseListener {
    final WorkFragmentV4 owner;

    HotWordsResponseListener(WorkFragmentV4 owner) {
        this.owner = owner;
    }

    @Override
    public Context getContext() {
        return owner.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String status_code, int total)
    {
        if ("200".equals(status_code))
        {
            List<JSONObject> hotWords = ConvertUtils.toJsonObjectList(response
                    .optJSONArray("data"));
            owner.bindHotWords(hotWords);
            if (owner.shouldCacheHotWords)
            {

                // The reply text is URL-encoded before it goes under "hot_words" in "work_Info",
                // so a reader must decode it.
                owner
                        .getContext()
                        .getSharedPreferences("work_Info",
                                Context.MODE_PRIVATE).edit()
                        .putString("hot_words",
                                URLEncoder.encode(response.toString()))
                        .commit();
            }

            // Cleared after every successful reply, so later replies skip the cache write unless
            // the flag is set true again.
            owner.shouldCacheHotWords = false;
        }
    }
}
