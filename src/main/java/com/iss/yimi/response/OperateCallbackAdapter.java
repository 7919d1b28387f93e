/*
 * Routes RequestExecutor's result back to the BaseOperate that started the request. It logs the
 * URL and the raw outcome. It then passes them, with the caller's own callback, to
 * onRequestFinished, which keeps the requesting flag and stored result consistent.
 */
package com.iss.yimi.response;

import com.iss.yimi.net.RequestExecutor;
import com.iss.yimi.util.LogUtil;

class OperateCallbackAdapter implements RequestExecutor.ResultCallback
{

	final BaseOperate operate;
	
	final String url;
	
	final BaseOperate.OperateCallback callback;
	
	OperateCallbackAdapter(BaseOperate operate,String url, BaseOperate.OperateCallback callback)
	{
		this.operate = operate;
		this.url = url;
		this.callback = callback;
	}
	
	
	@Override
	public void onResult(boolean isSuccess, String jsondata)
	{
		LogUtil.debug("BaseOperate", "callback  url:"+this.url+ "  isSuccess:"+isSuccess +"  jsondata:"+ jsondata);
		operate.onRequestFinished(this.url, isSuccess, jsondata, this.callback);
	}
	
}
