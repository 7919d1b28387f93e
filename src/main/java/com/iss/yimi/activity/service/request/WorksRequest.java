/*
 * Searches jobs through ApiUrls.findJobByKeywordsUrl() and collects the works array as NearbyJob
 * objects, along with total job and page counts. The outcome reaches a Handler through a
 * ListCallback, which sends this request as the message object.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.response.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorksRequest extends BaseOperate {
    private ArrayList<NearbyJob> works = new ArrayList<NearbyJob>();
    /**
     * -1 means not parsed yet, or that the key was missing. Each count is read on its own, so a
     * missing key leaves only its own count at -1.
     */
    private int jobCounts = -1;
    private int pageCount = -1;

    public void send(Context context, Bundle data, Handler handler, int what) {
        super.execute(context, ApiUrls.findJobByKeywordsUrl(), data,
                new ListCallback(this, handler, what));
    }

    public ArrayList<NearbyJob> getWorks() {
        return works;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getJobCounts() {
        return jobCounts;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Any exception, including one thrown by NearbyJob, is printed and stops the loop; jobs
        // added before it stay in works.
        try {
            jobCounts = jsonObject.optInt("job_counts", -1);
            pageCount = jsonObject.optInt("page_count", -1);
            JSONArray array = jsonObject.optJSONArray("works");
            // An absent or empty works array overrides what was just read: jobCounts becomes 0 and
            // pageCount -1, whatever counts the reply carried.
            if (array == null || array.length() == 0) {
                jobCounts = 0;
                pageCount = -1;
                return;
            }
            int len = array.length();
            // Each entry goes straight to the NearbyJob constructor; optJSONObject passes null for
            // an entry that is not an object.
            for (int i = 0; i < len; i++) {
                works.add(new NearbyJob(array.optJSONObject(i)));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
