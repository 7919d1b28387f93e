/*
 * Dispatches calls from a page's JavaScript bridge into LongArticleDetailActivity and answers
 * page-level jump queries. onAction switches on the action name and, for most actions, stores
 * mSign in activity.pageKey. It parses mJson with opt getters, so absent keys fall back to
 * defaults, and then opens a screen, fires a request or edits the shared article. Actions that
 * change data first run checkLoginAndInfo and checkLoginAndMobile with a listener object, and they
 * run at once only when both return true. runPageHandler reads the share and back flags that the
 * onymshare and onback actions set, so those actions must come first for a custom script to run.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.util.Log;

import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstVerifyMobileActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.request.CommentListRequest2;
import com.iss.yimi.activity.service.request.SimpleActionRequest;
import com.iss.yimi.util.JsBridge;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.account.LoginActivity;

import org.json.JSONObject;

class ArticleJsBridge implements JsBridge.JsCallback {

	final LongArticleDetailActivity activity;
	/**
	 * Set by the onymshare action and read by runPageHandler; it stays true only when the page
	 * also gave a non-empty handler name.
	 */
	private boolean customized;
	/**
	 * Name of the page function to call for a share jump.
	 */
	private String customizedName;
	/**
	 * Set by the onback action; it stays true only when backCustomizedName is non-empty.
	 */
	private boolean backCustomized;
	private String backCustomizedName;
	
	ArticleJsBridge(LongArticleDetailActivity activity){
		this.activity=activity;
		customized = false;
		backCustomized = false;
	}
	/**
	 * Returns true when the page has claimed the jump. For onymshare or onback with its flag set,
	 * it loads a javascript: URL built from the stored name (customizedName doShare gives
	 * javascript:doShare()). Any other jump, or a flag that is unset, returns false.
	 */
	@Override
	public boolean runPageHandler(String mName, String mJump) {
		if (mJump.equals("onymshare")) {
			if (customized) {
				String script = "javascript:" + customizedName + "()";
				activity.webView.loadUrl(script);
			}
			return customized;
		} else if (mJump.equals("onback")) {
			if (backCustomized) {
				String script = "javascript:" + backCustomizedName + "()";
				activity.webView.loadUrl(script);
			}
			return backCustomized;
		}
		return false;
	}
	@Override
	public void onAction(String mName, String mSign, String mJson) {
		Log.i("test", "test mName:"+mName+"  mSign:"+mSign+"  mJson:"+mJson);
		if (mName.equals("login")) {//登陆
			// Stores the sign before the login screen opens for a result with BASE_REQUEST_CODE.
			activity.pageKey = mSign;
			activity.openActivityForResult(LoginActivity.class, null,
					JsBridge.BASE_REQUEST_CODE);
		} else if (mName.equals("bindMobile")) {//绑定手机
			activity.pageKey = mSign;
			activity.openActivityForResult(
					FirstVerifyMobileActivity.class, null,
					JsBridge.NEXT_REQUEST_CODE);
		} else if (mName.equals("onAvatar")) {//头像点击
			activity.pageKey = mSign;
			String nymAccount = "";
			try {
				// Malformed JSON is caught below and leaves nymAccount empty, so no user screen
				// opens.
				JSONObject ob = new JSONObject(mJson);
				nymAccount = ob.optString("account", "");
				if(StringUtils.isEmpty(backCustomizedName)){
					backCustomized = false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Only a non-empty account opens UserCenterActivity, passed under the key account.
			if (!StringUtils.isEmpty(nymAccount)) {
				Bundle bundle = new Bundle();
				bundle.putString("account", nymAccount);
				activity.openActivityWithBundle(UserCenterActivity.class,
						bundle);
			}
		} else if (mName.equals("onymshare")) {
			activity.pageKey = mSign;
			try {
				JSONObject ob = new JSONObject(mJson);
				customized = ob.optBoolean("customized", false);
				// imgType 1 also shows a help image as the right title button, with the activity
				// as its click handler.
				if (ob.optInt("imgType", 0) == 1)
					activity.setRightTitleButton(R.drawable.web_img_help,
							activity);
				customizedName = ob.optString("customizedName", "");
				// An empty handler name disables customization even when customized is true, so
				// runPageHandler never calls an unnamed function.
				if(StringUtils.isEmpty(customizedName)){
					customized = false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (mName.equals("onback")) {//返回按钮点击前置任务
			activity.pageKey = mSign;
			try {
				JSONObject ob = new JSONObject(mJson);
				backCustomized = ob.optBoolean("customized", false);
				backCustomizedName = ob.optString("customizedName", "");
				// An empty name clears backCustomized, so runPageHandler returns false for onback.
				if(StringUtils.isEmpty(backCustomizedName)){
					backCustomized = false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (mName.equals("back")) {//返回按钮点击
			// back closes the activity directly, without consulting the onback flag.
			activity.finish();
		}else if (mName.equals("getArticle")) {
			activity.pageKey = mSign;
			try{
				JSONObject ob = new JSONObject(mJson);
				// A missing pid becomes an empty string, which is still put in the bundle.
				String pid = ob.optString("pid", "");
				Bundle bundle = new Bundle();
				bundle.putString("pid", pid);
				SimpleActionRequest r = new SimpleActionRequest();
				// The result goes to ArticleCallback, which receives this bridge and the request
				// object.
				r.load(activity.getApplicationContext(), bundle, 
						new ArticleCallback(this,r));
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}else if (mName.equals("getCommentList")) {
			activity.pageKey = mSign;
			try{
				JSONObject ob = new JSONObject(mJson);
				String cid = ob.optString("comment_id", "");
				String tid = ob.optString("talk_id", "");
				// A non-empty talk_id from the page replaces the article's; otherwise the stored
				// talk_id is sent.
				if(!StringUtils.isEmpty(tid)){
					activity.article.setTalk_id(tid);
				}
				
				CommentListRequest2 r = new CommentListRequest2(); 
				Bundle bundle = new Bundle();
				bundle.putString("talk_id", activity.article.getTalk_id());
				// type is always 2, and comment_id is added only when present. For example, a page
				// JSON with just talk_id 7 sends talk_id 7 and type 2 and no comment_id.
				bundle.putInt("type", 2);
				if(!StringUtils.isEmpty(cid))
				bundle.putString("comment_id", cid);
				r.send(activity.getApplicationContext(), bundle, 
						new CommentListCallback(this, r));
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}else if (mName.equals("comment")) {
			activity.pageKey = mSign;
			try {
				JSONObject ob = new JSONObject(mJson);
				String tid = ob.optString("talk_id", "");
				if(!StringUtils.isEmpty(tid)){
					activity.article.setTalk_id(tid);
				}
				String acc = ob.optString("account", "");
				if(!StringUtils.isEmpty(acc)){
					activity.article.setAccount(acc);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			// The same listener is handed to both checks; the comment input opens now only when
			// both pass.
			ArticleReloadListener listener = new ArticleReloadListener(this);
			if (activity.checkLoginAndInfo(listener)
					&& activity.checkLoginAndMobile(listener)) {
				activity.onContentClick(activity.titleView,
						activity.article, null,0, 1);
			}
		}else if (mName.equals("DelComment")) {
			activity.pageKey = mSign;
			try {
				JSONObject ob = new JSONObject(mJson);
				String tid = ob.optString("talk_id", "");
				if(!StringUtils.isEmpty(tid)){
					activity.article.setTalk_id(tid);
				}
				// The comment id is kept in loginExtra and is set before the checks run, so it is
				// stored even when they do not pass.
				activity.loginExtra= ob.optString("comment_id", "");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			ArticleDeleteListener pendingAction = new ArticleDeleteListener(this);
			if (activity.checkLoginAndInfo(pendingAction)
					&& activity.checkLoginAndMobile(pendingAction)) {
				// loadComment receives the current talk_id and the stored comment id.
				activity.loadComment(activity.article.getTalk_id(), activity.loginExtra);
			}
		}else if (mName.equals("addPraise")) {
			activity.pageKey = mSign;
			try {
				JSONObject ob = new JSONObject(mJson);
				String tid = ob.optString("talk_id", "");
				if(!StringUtils.isEmpty(tid)){
					activity.article.setTalk_id(tid);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// When either check fails, the only follow-up handed over is an empty action, so this
			// call does not send the praise.
			ArticleAddPraiseEmptyCallback emptyAction = new ArticleAddPraiseEmptyCallback(this);
			if (activity.checkLoginAndInfo(emptyAction)
					&& activity.checkLoginAndMobile(emptyAction)) {
				activity.sendPraise(activity.article);
			}
		}else if (mName.equals("DelPraise")) {
			activity.pageKey = mSign;
			try {
				JSONObject ob = new JSONObject(mJson);
				String tid = ob.optString("talk_id", "");
				if(!StringUtils.isEmpty(tid)){
					activity.article.setTalk_id(tid);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			ArticleDelPraiseEmptyCallback emptyAction = new ArticleDelPraiseEmptyCallback(this);
			if (activity.checkLoginAndInfo(emptyAction)
					&& activity.checkLoginAndMobile(emptyAction)) {
				// As with addPraise, the removal runs only on this immediate path.
				activity.deletePraise(activity.article);
			}
		}
	}

}
