/*
 * Wraps a JSON response listener and, before handing on a response, reads the result code under
 * message (or messageAndData.message) and routes on it: some codes log the user out, show a toast
 * or a dialog, or suppress every callback, while the rest reach the plain onResponse. Every other
 * listener method forwards straight to the delegate.
 */
package com.pelvano.common.util;

import com.pelvano.common.utils.CommonUtils;
import android.content.Context;
import android.graphics.Bitmap;

import com.iss.yimi.util.LogUtil;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.response.JsonResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ErrorCodeResponseProcessor implements JsonResponseListener {
	
	final JsonResponseListener delegate;
	
	ErrorCodeResponseProcessor(JsonResponseListener delegate) {
		
		this.delegate = delegate;
	}


	@Override
	public Context getContext() {
		return delegate.getContext();
	}


	@Override
	public void onResponse(JSONObject response, String msg, int type) {
		delegate.onResponse(response, msg, type);
	}


	@Override
	public void onResponse(Bitmap response) {
		delegate.onResponse(response);
	}


	@Override
	public <T> T getTarget() {
		return delegate.getTarget();
	}
	
	@Override
	public int getShowType(String code){
		return delegate.getShowType(code);
	}


	@Override
	public void onResponse(JSONObject response) {
		LogUtil.warn("test", "getResponseProcesser onResponse:" + response.toString());
		try {
			JSONObject root = null;
			if (response.has("messageAndData")) {
				root = response.getJSONObject("messageAndData").getJSONObject("message");
			}else {
				root = response.getJSONObject("message");
			}
			// A missing code defaults to "200", which matches none of the fixed checks below and,
			// unless getShowType maps it to 1 or 2, ends in the plain delegate call.
			String code = root.optString("code", "200");
			if (code.equals("FailedOperation.ImageFacedetectFailed")) {
				delegate.onResponse(response, code, 0);
				return;
				
			}
			
			// Logout happens before the delegate is told, and the info toast is shown afterwards.
			if (code.equals("10002001")) {
				Context context = getContext();
				UserManager.getInstance().logout(context);
				delegate.onResponse(response, code, 0);
				
				String info = root.optString("info");
				if (StringUtils.isNotBlank(info)) {
					
					ToastUtil.show(delegate.getContext(),info);
				}
				return;
			}
			
			if (code.equals("agent_10000102")) {//密码错误
				
				DialogHelper.showMessageDialogWithAction(delegate.getContext(),
					CommonUtils.getErrorMessage(code, "当前密码不正确，请重新输入"),DialogHelper.getDismissListener());
			
				delegate.onResponse(response, CommonUtils.getErrorMessage(code, "当前密码不正确，请重新输入"), 2);
				return;
			}
			
			// For these two codes the delegate receives nothing at all.
			if (code.equals("2006")||code.equals("400000")) {
				// these codes are left to the caller without any callback
				return;
			}
			
			String info = root.optString("info");
			// The delegate's show type decides presentation: 1 toasts the info, 2 shows an OK
			// dialog with the mapped error message; both end in the three-argument callback with
			// type 2 and bypass the logout codes below.
			int type = delegate.getShowType(code);
			if (type == 1) {
				if (StringUtils.isNotBlank(info)) {
					
					ToastUtil.show(delegate.getContext(),info);
				}
				delegate.onResponse(response, code, 2);
				return;
				
			}
			
			if (type == 2) {
				
				if (StringUtils.isNotBlank(info)) {
					
					DialogHelper.showOkDialog(delegate.getContext(), null, CommonUtils.getErrorMessage(code, info), "知道了", DialogHelper.getDismissListener());
				}
				delegate.onResponse(response, CommonUtils.getErrorMessage(code, info), 2);
				return;
			}
			
			// No return here: after logout and the three-argument callback, execution falls
			// through to the plain delegate.onResponse below, so the delegate is called twice for
			// these codes.
			if (code.equals("2039") || code.equals("2031") || code.equals("2032")) {
				Context context = getContext();
				UserManager.getInstance().logout(context);
				delegate.onResponse(response,code, 0);
				
				String message = root.optString("info");
				if (StringUtils.isNotBlank(message)) {
					if (code.equals("2031") || code.equals("2032")) {
						// Uses info read earlier, which holds the same text as message.
						DialogHelper.showOkDialog(delegate.getContext(), null, CommonUtils.getErrorMessage(code, info), "知道了", DialogHelper.getDismissListener());
					}else {
						ToastUtil.show(delegate.getContext(), message);
					}
				
				}
			}
			
			delegate.onResponse(response);
			
		} catch (JSONException e) {
			// A response lacking the expected message object lands here and is passed on
			// unchanged.
			e.printStackTrace();
			delegate.onResponse(response);
		}
	}
}
