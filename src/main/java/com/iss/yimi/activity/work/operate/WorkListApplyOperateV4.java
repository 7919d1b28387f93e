/*
 * Loads application records from the workListApplyV4 endpoint and flattens them into one list in
 * which a header item of type 0 opens each month group. request stores the caller's last_month
 * before sending, so a later page whose first items belong to the month already shown gets no
 * second header. handleMessage records the server's count and this page's size, then walks the
 * items and inserts a header whenever group_name changes.
 */
package com.iss.yimi.activity.work.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.model.JobInfo;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *@file WorkListApplyOperateV4.java
 *@brief 
 * 申请记录listapply
 * 修改以适应data分组
 * 
 * 
 */
public class WorkListApplyOperateV4 extends BaseOperate {

	private ArrayList<JobInfo> mArray = null;

	public ArrayList<JobInfo> getArrayList() {
		return mArray;
	}
	
	public WorkListApplyOperateV4() {
		super();
		mArray = new ArrayList<JobInfo>();
	}
	
	
	private String last_month;
	
	public void request(final Context context, Bundle b,String last_month,final IRequestCallBack callBack) {
		String url = ApiConfig.workListApplyV4();
		this.last_month = last_month;
		super.request(context, url, b, callBack);
	}
	
	
	/**
	 * count is the count value from the reply, and size is the number of records in the latest
	 * non-empty page; neither includes the header items in mArray.
	 */
	private int count = 0;
	private int size = 0;

	@Override
	public void handleMessage(JSONObject data) {

		JSONObject nodata = data.optJSONObject("resultData").optJSONObject("data");
		// count is stored before the empty check, so it updates even when no records arrive, while
		// size keeps its previous value.
		this.count = nodata.optInt("count");
			
	    JSONArray array = nodata.optJSONArray("data");
		if (null == array || 0 == array.length()) {
			return;
		}
		this.size = array.length();
		for (int i = 0; i < this.size; i++) {
			JobInfo item = new JobInfo(array.optJSONObject(i));
			//意味着再做新的分组
			if(last_month==null || !last_month.equals(item.getGroup_name()))
			{
				last_month = item.getGroup_name();
				//添加组id
				JobInfo it = new JobInfo();
				it.setType(0);
				it.setGroup_name(last_month);
				mArray.add(it);
			}
			mArray.add(item);
		}
	}


	public int getCount() {
		return this.count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
