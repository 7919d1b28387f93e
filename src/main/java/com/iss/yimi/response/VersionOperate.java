/*
 * Version check call. startRequest posts the parameters to the version URL. After the reply,
 * parseJson copies the comments, update URL, forced version and force-upgrade value into fields
 * that the getters return once the callback runs.
 */
package com.iss.yimi.response;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.config.ApiUrls;

import org.json.JSONObject;

public class VersionOperate extends BaseOperate
{
	private String updateUrl;

	private String comments;

	private String forceVersion;

	private String forceUpgrade;

	public void startRequest(Context context, Bundle params, OperateCallback callback)
	{
		super.execute(context, ApiUrls.getVersionUrl(), params, callback);
	}
	
	public String getComments()
	{
		return comments;
	}
	
	public String getForceUpgrade()
	{
	    return forceUpgrade;
    }
	
	public String getForceVersion()
	{
		return forceVersion;
	}
	
	public String getUpdateUrl()
	{
		return updateUrl;
	}
	
	@Override
	// 回调之后解析json串
	public void parseJson(JSONObject json)
	{
		try
		{
			LogUtil.warn("test", "force_update json:" + json.toString());
			// Missing keys become empty strings; before any reply the getters return null, and an
			// error reply also sets these fields to empty strings.
			comments = json.optString("comments", "");
			updateUrl = json.optString("update_url", "");
			forceVersion = json.optString("force_version","");
			forceUpgrade = json.optString("force_upgrade","");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static final String FLAG_YES = "1";
	
	public static final String FLAG_NO = "0";
}
