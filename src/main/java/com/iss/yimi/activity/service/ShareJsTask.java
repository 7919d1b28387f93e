/*
 * Carries out one JavaScript bridge request from the lottery page, chosen by action. "ymshare"
 * shares through WeChat or the share popup, "getUserInfo" returns the current user to a page
 * callback, "getPrize" submits a prize request, and "login" opens the login screen. Any exception,
 * such as malformed params JSON, is logged and the request is dropped; other actions do nothing.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;

import com.iss.yimi.activity.service.request.SubmitRequest;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.util.LogUtil;
import com.iss.yimi.util.ShareHelper;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelvano.common.account.LoginActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

class ShareJsTask implements Runnable
  {
	 final LotteryThirdActivity.JsBridge owner;
	 final String action;
	 final String params;
	 final String callbackName;
	  
      ShareJsTask(LotteryThirdActivity.JsBridge chromeClient,String action,String params,String callback){
    	this.owner = chromeClient;
    	this.action = action;  
    	this.params = params;
    	this.callbackName = callback;
      }


	  @Override
	  public void run() {
		  try{
		  // The page's "title" field becomes the share URL and "content" the share text, both
		  // URL-decoded; "address" and "type" are used as given.
		  if(action.equals("ymshare")){
			  MessageInfo messageInfo = new MessageInfo();
			  JSONObject params_json = new JSONObject(params);
			  // The one-argument URLDecoder.decode uses the platform default charset.
			  String url = URLDecoder.decode(params_json.optString("title", ""));
			  String emojitext = URLDecoder.decode(params_json.optString("content", ""));
			  String remark = params_json.optString("address", "");
			  String type= params_json.optString("type", "");;
			  messageInfo.setShareText(type);
			  messageInfo.setUrl(url);
			  messageInfo.setEmojiText(emojitext);
			  messageInfo.setRemark(remark);
			  messageInfo.setName("6");
			  
			  // Type "11" shares to WeChat with message type 4, "12" to WeChat moments with type
			  // 1, and any other type opens the share popup.
			  if("11".equals(type)){
				  messageInfo.setType(4);
				  ShareHelper.share(owner.activity, SHARE_MEDIA.WEIXIN, messageInfo, null) ;
			  }else if("12".equals(type)){
				  messageInfo.setType(1);
				  ShareHelper.share(owner.activity, SHARE_MEDIA.WEIXIN_CIRCLE, messageInfo, null) ;
			  }else{
				  // Dismisses an earlier popup before replacing the reference, so only one share
				  // popup is shown.
				  if (owner.activity.sharePopup != null) {
					  owner.activity.sharePopup.dismiss();
				  }
				  owner.activity.sharePopup = new PopupShare(owner.activity);
				  owner.activity.sharePopup.setShareItem(messageInfo);
				  owner.activity.sharePopup.show(owner.activity.getWindow().getDecorView());
			  }
			  
			// 获取用户信息
		  }else if(action.equals("getUserInfo")){
			  // Without a current user no script is called, so the page gets no reply.
			  if(owner.activity.currentUser != null){
			  String mobile = owner.activity.currentUser.getMobile();
			  String username =owner.activity.currentUser.getUserName(); // 姓名
			  String sex = "";
			  // Sex 1 maps to "男", 2 to "女", and any other value to an empty string.
			  if(owner.activity.currentUser.getSex() == 1){
				  sex = "男";
			  }else if(owner.activity.currentUser.getSex() == 2){
				  sex = "女";
			  }		  
			  String nickname = owner.activity.currentUser.getNickName();
			  String birthday = owner.activity.currentUser.getBirthday();
			  String youmiaccount = owner.activity.currentUser.getAccount();
			  // 拼接账号信息
			  JSONObject mJsonObject_RSA =  new JSONObject();
			  mJsonObject_RSA.put("mobile", mobile);
			  mJsonObject_RSA.put("userName", username);
			  mJsonObject_RSA.put("sex", sex);
			  mJsonObject_RSA.put("nickName", nickname);
			  mJsonObject_RSA.put("birthday", birthday);
			  mJsonObject_RSA.put("account", youmiaccount);
			  mJsonObject_RSA.put("avatar", owner.activity.currentUser.getAvatar());
			  LogUtil.debug(owner.activity.TAG, "invoke " + action + " json:" + mJsonObject_RSA.toString());
			  // 将json中的反斜杠和引号转义，以便放进JS字符串
			  String strOrigin = mJsonObject_RSA.toString();
			  strOrigin = strOrigin.replace("\\", "\\\\").replace("\"", "\\\"");
			  // The callback name becomes a JS string literal, and the escaped JSON is wrapped in
			  // double quotes, e.g. {"a":"b"} arrives as the string "{\"a\":\"b\"}", so the page
			  // receives the JSON text as one argument.
			  String call =  "javascript:YmClient.call(" + JSONObject.quote(callbackName) +",\""+strOrigin+"\")";
			  LogUtil.debug(owner.activity.TAG, "invoke " + action + " call:" + call);
			  owner.activity.webView.loadUrl(call);
			  }
		  }else if(action.equals("getPrize")){
			 	JSONObject params_json = new JSONObject(params);
				String lotteryId = params_json.optString("lotteryId", "");
				// Flag defaults to "1"; a missing or empty lotteryId returns before any request is
				// sent.
				String flag = params_json.optString("flag", "1");
				if (lotteryId == null || lotteryId.equals(""))
					return;
				
				Bundle bundle = new Bundle();
				bundle.putString("lottery_id", lotteryId);
				bundle.putString("flag", flag);
                final SubmitRequest mSubmitRequest = new SubmitRequest();
                // LotteryPrizeCallback later posts this same request object to the activity's
                // handler as message 10002.
                mSubmitRequest.send(owner.activity,bundle,new LotteryPrizeCallback(this,mSubmitRequest));
		  }else if(action.equals("login")){
			  JSONObject params_json = new JSONObject(params);
			  // The "refresh" flag is stored in needsReload before login opens for result 10001,
			  // so the activity can read it when login returns.
			  boolean isReload = params_json.optBoolean("refresh", false);
			  owner.activity.needsReload = isReload;
			  owner.activity.openActivityForResult(LoginActivity.class, null, 10001);
		  }
		  }catch (Exception e) {
			e.printStackTrace();
		}
	  }
  
  }
