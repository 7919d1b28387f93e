/*
 * Base for server request objects: request posts bundle parameters to a URL through
 * HttpConnectionController, whose fetch callback enters callback. callback parses the JSON reply
 * into mJsonObject, mErrorMsg and mErrorCode, runs the subclass hook handleMessage, then notifies
 * the caller's IRequestCallBack. Success means the "error" text is blank, and the checkSuccess
 * methods read this stored state, so they reflect the last completed request. One instance handles
 * one request at a time.
 */
package com.iss.yimi.operate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iss.yimi.request.HttpConnectionController;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求controller的基类，该类负责与服务器的交互基类
 */
public class BaseOperate {

	private Context mContext = null;
	// 返回的 json 数据
	private JSONObject mJsonObject = new JSONObject();
	private String mErrorMsg = null;
	/**
	 * Zero unless the server sent a numeric error_code; reset to 0 on transport failure.
	 */
	private int mErrorCode = 0;

	// 是否正在请求
	private boolean isRequesting = false;

	public Context getContext() {
		return mContext;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public int getErrorCode(){return mErrorCode;}

	public JSONObject getRequest() {
		return mJsonObject;
	}

	public boolean isSuccess() {
		return StringUtils.isBlank(mErrorMsg);
	}

	public boolean checkSuccessLogin(Context context){
		// On error code 2001 the session is dropped and the login screen is started with
		// FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs; the success result is
		// returned either way.
		if(mErrorCode == 2001){
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			UserManager.getInitialize().logout(context);
		}

		return isSuccess();
	}

	public boolean checkSuccessAndShowMsg(Context context) {
		if(mErrorCode == 2001){
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			UserManager.getInitialize().logout(context);
		}

		if (!isSuccess())
			DialogUtils.showToast(context, mErrorMsg);

		return isSuccess();
	}

	/**
	 * Same as the one-argument form, but the toast appears only when isNeedToastMsg is true; the
	 * 2001 handling still runs.
	 */
	public boolean checkSuccessAndShowMsg(Context context, boolean isNeedToastMsg) {
		if(mErrorCode == 2001){
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			UserManager.getInitialize().logout(context);
		}

		if (!isSuccess() && isNeedToastMsg)

			DialogUtils.showToast(context, mErrorMsg);
		return isSuccess();
	}

	public void request(final Context context, final String url, Bundle bundle, final IRequestCallBack callBack) {
		// A call made while a request is outstanding returns without sending anything or invoking
		// callBack; the flag is cleared in callback.
		if (isRequesting)
			return;
		isRequesting = true;
		mContext = context;

		HttpConnectionController controler = HttpConnectionController.getInstance();

		HttpConnectionController.RequestRunnable runnable = new HttpConnectionController.RequestRunnable();
		runnable.setBaseRequestInfo(context, "POST", url, bundle);
		runnable.setCallBcak(new HttpConnectionController.FetchDataCallBack() {
			@Override
			public void onFetch(boolean isSuccess, String jsonData) {
				LogUtil.e("BaseOperate", "callback " + " url:" + url + "  isSuccess:" + isSuccess + "  jsondata:"
						+ jsonData);
				callback(url, isSuccess, jsonData, callBack);
			}
		});
		controler.fetchData(runnable);
	}

	public void callback(String url, boolean isSuccess, String jsonData, IRequestCallBack callBack) {

		isRequesting = false;

		if (!isSuccess) {// 请求失败，返回响应信息
			// On transport failure the message becomes the error. mJsonObject keeps the previous
			// response's value, mErrorCode is cleared, and handleMessage is skipped.
			mErrorMsg = jsonData;
			mErrorCode = 0;
			if (callBack != null)
				callBack.doingCallBack();
			return;
		}

		// 解析json数据
		try {
			mJsonObject = new JSONObject(jsonData);
			// An absent or JSON-null "error" gives null; optInt falls back to 0 when error_code is
			// missing or not numeric, e.g. {"error":"","error_code":""} yields a blank message,
			// code 0 and success.
			mErrorMsg = mJsonObject.isNull("error") ? null : mJsonObject.optString("error", null);
			mErrorCode = mJsonObject.optInt("error_code", 0);
		} catch (JSONException e) {
			e.printStackTrace();
			// An unparsable reply is replaced by a built object holding error_code and error, so
			// getRequest still returns a JSONObject; handleMessage is skipped and mErrorCode keeps
			// its earlier value.
			mJsonObject = new JSONObject();
			try {
				mJsonObject.put("error_code", "-9999");
				mErrorMsg = "数据格式异常";
				mJsonObject.put("error", mErrorMsg);
				if (callBack != null)
					callBack.doingCallBack();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return;
		}

		// handleMessage runs for every parsed reply, including ones carrying an error, so a
		// subclass that cares must check getErrorMsg itself.
		handleMessage(mJsonObject);
		if (callBack != null)
			callBack.doingCallBack();
	}

	/**
	 * 解释请求内容的实现方法
	 * 
	 * @param jsonData
	 *            下载的数据
	 * 
	 */
	public void handleMessage(JSONObject jsonData) {
		LogUtil.e("BaseOperate", "json:" + jsonData.toString());
	}

	public interface IRequestCallBack {
		public void doingCallBack();
	}
}
