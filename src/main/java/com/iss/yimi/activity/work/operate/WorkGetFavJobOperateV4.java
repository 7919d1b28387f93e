/*
 * Fetches favourite jobs from the workGetFavJobV4 endpoint and turns each element of the reply's
 * list into a NearbyJob appended to one growing list. The page value is derived from current_page
 * in the reply so the caller can ask for the following page.
 */
package com.iss.yimi.activity.work.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkGetFavJobOperateV4 extends BaseOperate {

	private ArrayList<NearbyJob> mArray = null;

	public ArrayList<NearbyJob> getArrayList() {
		return mArray;
	}
	private int page = -1;
	public int getNextPage(){
		return page;
	}

	public WorkGetFavJobOperateV4() {
		super();
		mArray = new ArrayList<NearbyJob>();
	}
	
	public void request(final Context context, Bundle b,final IRequestCallBack callBack) {
		String url = ApiConfig.workGetFavJobV4();
		super.request(context, url, b, callBack);
	}

	@Override
	public void handleMessage(JSONObject data) {
		// The next page is current_page plus one when items arrive, so current_page 2 with five
		// items gives 3 and appends five jobs; an empty or missing list gives -1.
		page = data.optInt("current_page",-1);
		
		JSONArray array = data.optJSONArray("list");
		if(null==array || 0== array.length()){
			page = -1;
			return;
		}
		page++;
		int len = array.length();
		for(int i=0;i<len;i++){
			mArray.add(new NearbyJob(array.optJSONObject(i)));
		}
	}

}
