/*
 * Loads the applied-job list and flattens it into one display list. A header item of type 0 is
 * inserted whenever the group name changes between consecutive jobs. groupName is set by load and
 * kept across parses, so a page that continues the previous group gets no duplicate header. count
 * holds the server total, and size the number of jobs in the latest non-empty response.
 */
package com.iss.yimi.activity.work.list;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.JobInfo;
import com.iss.yimi.response.BaseOperate;

public class GroupedListRequest extends BaseOperate {

    private ArrayList<JobInfo> items = null;
    private int count = 0;
    private int size = 0;
    /**
     * The last group name emitted; null forces a header before the first job.
     */
    private String groupName;

    public GroupedListRequest() {
        super();
        items = new ArrayList<JobInfo>();

    }

    public void load(Context context, Bundle args, String groupName, BaseOperate.OperateCallback callback) {
        this.groupName = groupName;
        super.execute(context, ApiUrls.listApplyUrl(), args, callback);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public ArrayList<JobInfo> getItems() {
        return items;
    }


    public int getCount() {
        return count;
    }


    public int getSize() {
        return size;
    }

    @Override
    public void parseJson(JSONObject json) {
        JSONObject rData;
        JSONArray array;
        rData = json.optJSONObject("resultData");
        rData = rData.optJSONObject("data");
        count = rData.optInt("count");
        // Both count and the job array are read from the object at resultData.data.
        array = rData.optJSONArray("data");
        if (array != null && array.length() != 0) {
            // size changes only for a non-empty array, so an empty page keeps the previous value.
            size = array.length();
            for (int i = 0; i < size; i++) {
                JobInfo jobInfo = new JobInfo(array.optJSONObject(i));

                // 分组名变化时先插入一个分组标题项
                if (groupName == null || !groupName.equals(jobInfo.getGroup_name())) {
                    groupName = jobInfo.getGroup_name();
                    JobInfo item = new JobInfo();
                    item.setType(0);
                    item.setGroup_name(groupName);
                    items.add(item);
                }
                items.add(jobInfo);
            }
        }
    }


    public void setCount(int count) {
        this.count = count;
    }

}
