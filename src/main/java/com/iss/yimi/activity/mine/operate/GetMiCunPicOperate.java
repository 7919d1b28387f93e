/*
 * Fetches a photo list. The request method sends the caller's params to ApiConfig.picMicun()
 * through the inherited request, and handleMessage copies each photo_list element into arrayList,
 * which is only appended to.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * operate 
 * 蜜村图片获取
 *
 */
public class GetMiCunPicOperate extends BaseOperate{
	
	private ArrayList<JSONObject> arrayList = null;
	
	public GetMiCunPicOperate(){
		arrayList = new ArrayList<JSONObject>();
	}
	
	public ArrayList<JSONObject> getArrayList(){
		return arrayList;
	}
	
	public void request(Context context, Bundle params, IRequestCallBack callback) {
		super.request(context, ApiConfig.picMicun(), params, callback);
	}
	@Override
	public void handleMessage(JSONObject object) {
		JSONArray array = object.optJSONArray("photo_list");
		// A missing photo_list, or one that is not an array, leaves the list as it was.
		if(array==null){
			return;
		}
		int len = array.length();
		
		for (int i = 0; i < len; i++) {
			// optJSONObject gives null for an element that is not an object, and that null is
			// still added.
			JSONObject obj = array.optJSONObject(i);
			arrayList.add(obj);
		}
	}

	
}
