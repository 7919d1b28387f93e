/*
 * Loads the photo list from the miyou picture endpoint and keeps each photo entry as a raw
 * JSONObject. The field comments list the type and review-status codes that each entry carries.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

public class PhotoListRequest extends BaseOperate {

	// ext_photo_type(照片类型： 0正脸全身照，1左侧照，2右侧照，3背面照，4正脸照片)
	// ext_examine(照片审核状态 1审核通过，0不通过，2待审核)
	private ArrayList<JSONObject> photos = null;

	public PhotoListRequest() {
		this.photos = new ArrayList<JSONObject>();
	}

	public void loadPhotos(Context mContext, Bundle params, OperateCallback resultCallback) {
		super.execute(mContext, ApiUrls.miyouPicUrl(), params, resultCallback);
	}

	public ArrayList<JSONObject> getPhotos() {
		return photos;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		JSONArray photoList = jsonObject.optJSONArray("photo_list");
		if (photoList == null) {
			// A missing or non-array photo_list leaves the list as it was.
			return;
		}
		int size = photoList.length();
		for (int i = 0; i < size; i++) {
			// optJSONObject returns null for a non-object element, so the list may contain null
			// entries.
			photos.add(photoList.optJSONObject(i));
		}
	}
}
