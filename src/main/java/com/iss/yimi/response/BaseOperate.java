/*
 * Represents one API call and its parsed result. execute posts the parameters through
 * RequestExecutor, and the reply returns via OperateCallbackAdapter into onRequestFinished. That
 * method stores the JSON, error text and error code, lets subclasses read fields in parseJson, and
 * then runs the caller's callback. The requesting flag drops new execute calls while one is in
 * flight. The handle methods react afterwards to the stored result, and error code 2001 sends the
 * user to login.
 */
package com.iss.yimi.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iss.yimi.net.RequestExecutor;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseOperate
{

	private Context context = null;

	private JSONObject json = new JSONObject();

	private String error = null;

	private int errorCode = 0;

	private boolean requesting = false;

	public Context getContext()
	{
		return context;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public String getError()
	{
		return error;
	}

	public JSONObject getJson()
	{
		return json;
	}

	/**
	 * Success depends only on the error text being empty per StringUtils.isEmpty, not on
	 * errorCode.
	 */
	public boolean isSuccess()
	{
		return StringUtils.isEmpty(error);
	}

	public boolean handleResult(Context context)
	{
		// Code 2001 opens the login screen and logs out; FLAG_ACTIVITY_NEW_TASK lets this start
		// from a non-activity context.
		if (errorCode == 2001)
		{
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			UserManager.getInstance().logout(context);
		}
		if (!isSuccess())
		{
			DialogUtils.showToast(context, error);
		}

		return isSuccess();
	}

	/**
	 * Same as handleResult but never shows a toast.
	 */
	public boolean handleLoginRedirect(Context context)
	{
		if (errorCode == 2001)
		{
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			UserManager.getInstance().logout(context);
		}
		return isSuccess();
	}

	/**
	 * With showToast false the toast is suppressed, but the 2001 login redirect still happens.
	 */
	public boolean handleResultWithToast(Context context, boolean showToast)
	{
		if (errorCode == 2001)
		{
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			UserManager.getInstance().logout(context);
		}
		if (!isSuccess() && showToast)
		{
			DialogUtils.showToast(context, error);
		}

		return isSuccess();
	}

	public void execute(Context context, String url, Bundle params, OperateCallback callback)
	{
		// A second call while a request is pending is silently dropped, and its callback is never
		// invoked.
		if (requesting)
		{
			return;
		}

		requesting = true;

		this.context = context;

		RequestExecutor excutor = RequestExecutor.getInstance();
		RequestExecutor.RequestTask task = new RequestExecutor.RequestTask();
		task.configure(context, "POST", url, params);
		task.setCallback(new OperateCallbackAdapter(this,url, callback));
		excutor.execute(task);
	}

	public void onRequestFinished(String url,boolean isSuccess, String jsondata, OperateCallback callback)
	{
		// Cleared before anything else, so the callback may start a new request on this same
		// object.
		requesting = false;

		if (!isSuccess)
		{
			// On transport failure the message text becomes the error, and errorCode is cleared.
			error = jsondata;
			errorCode = 0;
			if (callback != null)
				callback.doingCallBack();
			return;
		}

		try
		{
			json = new JSONObject(jsondata);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// A malformed body is replaced by a synthetic error object, and error is set so
			// isSuccess becomes false; parseJson is skipped for it.
			json = new JSONObject();
			try
			{
				json.put("error_code", "-9999");
				error = "数据格式异常";
				json.put("error", error);
				if (callback != null)
					callback.doingCallBack();
			}
			catch (JSONException ex)
			{
				ex.printStackTrace();
			}
			return;
		}

		// isNull covers both a missing key and a JSON null, so a null error is not read as text.
		error = json.isNull("error") ? null : json.optString("error", null);
		// A reply without error_code leaves errorCode at 0.
		errorCode = json.optInt("error_code", 0);

		// Runs for error replies too, so overrides must check getError themselves.
		parseJson(json);

		if (callback != null)
			callback.doingCallBack();
	}

	public void parseJson(JSONObject json)
	{

		LogUtil.debug("BaseOperate", "json:" + json.toString());

	}

	public interface OperateCallback
	{
		public void doingCallBack();
	}
}
