/*
 * Requests ApiConfig.jobFrompatch(). When the callback fires, it posts a Message to the caller's
 * Handler carrying the what code and this operate. handleMessage reads the total and page counts
 * and turns each "works" entry into a NearbyJob, which the getters then expose.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * @ClassName: GetJobFromPatchOperate 
 *
 */
public class GetJobFromPatchOperate extends BaseOperate {
	
	/**
	 * -1 means no counts were parsed: no response yet, or getInt failed.
	 */
	private int job_total_count = -1;
	// 总页数
	private int job_page_count = -1;
	private ArrayList<NearbyJob> mWorkItemArray = new ArrayList<NearbyJob>();

	public void request(Context context, Bundle params, final Handler handler,
			final int what) {
		super.request(context, ApiConfig.jobFrompatch(), params, new IRequestCallBack() {
			@Override
			public void doingCallBack() {
				handler.sendMessage(handler.obtainMessage(what, GetJobFromPatchOperate.this));
			}
		});
	}

	@Override
	public void handleMessage(JSONObject json) {
		try {
			// getInt throws when a key is missing or not numeric. The catch below then leaves the
			// counts unset and adds no works.
			job_total_count = json.getInt("job_counts");
			job_page_count = json.getInt("page_count");		
			JSONArray works = json.optJSONArray("works");
			// An absent or empty works array overrides the counts the response sent: total 0, page
			// count -1.
			if (works == null || works.length() == 0) {
				job_total_count = 0;  // 如果works为空 则总数设置为0，页数设置为-1
				job_page_count = -1;
			} else {
				int len = works.length();
				for (int i = 0; i < len; i++) {
					JSONObject item = works.optJSONObject(i);
					NearbyJob workItem = new NearbyJob(item);
					// Items are appended and never cleared, so one instance reused for two
					// requests holds the works of both.
					mWorkItemArray.add(workItem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Returns the list itself, not a copy, so changes the caller makes show up here.
	 */
	public ArrayList<NearbyJob> geWorkList() {
		return mWorkItemArray;
	}

	public int getJobTotalCount() {
		return job_total_count;
	}

	public int getJobPageCount() {
		return job_page_count;
	}

}
