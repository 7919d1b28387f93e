/*
 * Calls the force-update endpoint and keeps the reply's update notes, download URL, minimum
 * version and force flag as strings, read through the getters after the callback fires.
 */
package com.iss.yimi.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;

import org.json.JSONObject;

/******************************************************
 * 描述：版本号检测更新接口
 ******************************************************/
public class GetForceUpdateOperate extends BaseOperate {

	private String comments;// string 版本更新说明 可为空 
	private String update_url; // 	String	最新版本地址 可为空
	private String force_version; // 	String	最低版本号(低于这个版本号必须强制更新)
	private String force_upgrade; // 	String	是否强制更新 0:不强制更新  1:强制更新

	/**
	 * Compare getForceUpdate with these; the raw string is stored, so any other value matches
	 * neither.
	 */
	public final static String NO_FORCE_UPDATE = "0";
	public final static String FORCE_UPDATE = "1";


	public String getComments() {
		return comments;
	}
	public String getUpdate_url() {
		return update_url;
	}

	public String getForceVersion() {
		return force_version;
	}

	public String getForceUpdate() {
		return force_upgrade;
	}

	public void request(Context context, Bundle bundle, IRequestCallBack callBack) {
		String url = ApiConfig.serviceForceUpdate();
		super.request(context, url, bundle, callBack);
	}

	// {
	//
	// "comments": "版本更新说明 可为空",
	//
	// "update_url": "最新版本地址 可为空",
	//
	// "force_version": "最低版本号(低于这个版本号必须强制更新)",
	//
	// "force_upgrade": "是否强制更新 0:不强制更新 1:强制更新",
	//
	// "error": "",
	//
	// "error_code": ""
	//
	// }

	@Override
	public void handleMessage(JSONObject json) {
		// Runs even for replies that carry an error; missing keys become empty strings, and before
		// any reply is parsed all four fields are null.
		comments =json.optString("comments","");
		update_url =json.optString("update_url","");
		force_version =json.optString("force_version","");
		force_upgrade  = json.optString("force_upgrade","");


	}
}
