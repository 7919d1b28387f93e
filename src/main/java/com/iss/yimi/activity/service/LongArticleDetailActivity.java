/*
 * Shows one long article, a TalkItem passed in the intent, inside a WebView and connects the page
 * to native like, comment, share and login features. onCreate builds the page URL, initWebView
 * registers two script bridges, and each load sends the user's token as a header and as a cookie.
 * Page and footer actions run checks, then async requests whose results arrive as Messages in
 * handleMessage. There the like icon is updated and the JSON is passed back to the page through
 * jsBridge, addressed by pageKey. Leaving through finish returns the article, with any praise
 * change, to the caller.
 */
package com.iss.yimi.activity.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.service.adapter.MicunListAdapter.ActionListener;
import com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.activity.service.request.AckRequest;
import com.iss.yimi.activity.service.request.CommentListRequest;
import com.iss.yimi.activity.service.request.CommentListRequest2;
import com.iss.yimi.activity.service.request.EventAckRequest;
import com.iss.yimi.activity.service.request.PraiseRequest;
import com.iss.yimi.activity.service.request.SimpleActionRequest;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DeviceUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.JsBridge;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.CommentSend;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareAPI;
import com.pelvano.common.account.LoginActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class LongArticleDetailActivity extends BaseActivity implements
		View.OnClickListener,  ActionListener {
	
	/**
	 * Intent extra key holding the serialized TalkItem; onCreate finishes at once when it is
	 * missing.
	 */
	public static final String EXTRA_ITEM_MODEL = "micun_item_model";
		
	final String TAG = LongArticleDetailActivity.class.getSimpleName();
	
	private final int MSG_BASE = 10000;
	
	/**
	 * MSG_ADD_PRAISE and REQUEST_LOGIN share 10001 without clashing: one is matched against
	 * Message.what in handleMessage, the other against request codes in onActivityResult.
	 */
	private final int MSG_ADD_PRAISE = 10001;
	private final int REQUEST_LOGIN = 10001;
	
	private final int MSG_DEL_PRAISE = 10002;
	/**
	 * The MSG_ constants are Message.what values that handleMessage switches on.
	 */
	public final int MSG_COMMENT = 10003;
	public final int MSG_ENABLE_COMMENT = 10103;
	public final int MSG_OPERATE = 10004;
	public final int MSG_COMMENT_LIST = 10005;
	public final int MSG_GET_ARTICLE = 10006;
	public final int MSG_DEL_COMMENT = 10007;
	
	private final int REQUEST_BASE = 20000;
	private final int REQUEST_UPDATE_INFO = 20001;
	private final int REQUEST_BIND = 20002;
	
	

	/**
	 * Pending file chooser callbacks answered in onActivityResult: the array form on Lollipop and
	 * above, the single form below; each is nulled after its one answer.
	 */
	ValueCallback<Uri> uploadMessage;
	ValueCallback<Uri[]> uploadMessageArray;
  WebView webView = null;
	 String lastLoadedUrl = null;
	 String pendingUrl = null;
	/**
	 * Action the user attempted, stored by the onNeed methods before sending them to login,
	 * profile completion or mobile binding.
	 */
	private CommentAction pendingAction;
	TextView titleView;
	JsBridge jsBridge;
	private EditText commentEdit;
	 private ImageView likeButton;
	 private ImageView shareButton;
	PopupShare sharePopup;
	/**
	 * Key passed on every jsBridge call so the right page handlers receive callbacks.
	 */
	String pageKey;
	/**
	 * Null until the first onContentClick; each content click replaces it with a new sender.
	 */
	private CommentSend commentSender = null;
	
	private static final int REQUEST_FILE_CHOOSER = 1;

	/**
	 * Set from the intent in onCreate; its praise and talk_id change while the screen is open and
	 * finish returns it.
	 */
	TalkItem article = null;

	String loginExtra = "";
	
	public LongArticleDetailActivity(){

	}

	/**
	 * Returns true when some installed activity resolves a VIEW intent for the fixed scheme URI,
	 * false when none does.
	 */
	public static boolean checkAliPayInstalled(Context context) {
		boolean hasInstalledAlipayClient = false;
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(it, 0);
		if (resolveInfo != null) {
			hasInstalledAlipayClient = true;
		}
		return hasInstalledAlipayClient;
	}

	
	
	private void showNetworkError(){
    		DialogUtils.showToast(this, this.getResources().getString(R.string.net_invalidate));
	}
	
	
	/**
	 * Clears the decor views and the shared image cache, then puts the article into the result so
	 * the previous screen can refresh it; when onCreate finishes early, the article sent back is
	 * null.
	 */
	@Override
	public void finish() {

		final Window window = getWindow();
		final ViewGroup decor = (ViewGroup) window.getDecorView();
		decor.removeAllViews();
		ImageLruCache.getInstance().clear();
		
		//通知上一个页面
		Intent intent = new Intent();
		intent.putExtra("request_micun_item_model", article);
		setResult(RESULT_OK, intent);  

		super.finish();
	}
	
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {  

        // Every result goes to the share SDK first, whatever its request code, so its own flows
        // can complete.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, intent);

        if(requestCode == REQUEST_FILE_CHOOSER) {
			if (DeviceUtil.isAboveLollipop()) {
				if (null == uploadMessageArray)
					return;
				// A cancelled or failed pick gives a null Uri; the array callback then receives an
				// empty array and the single callback receives null.
				Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
				if (result != null) {
					uploadMessageArray.onReceiveValue(new Uri[]{result});
				}else{
					uploadMessageArray.onReceiveValue(new Uri[]{});
				}
				// Nulled so that a later result cannot answer a callback that was already
				// consumed.
				uploadMessageArray = null;
			}else{
				if (null == uploadMessage)
					return;
				Uri result = intent == null || resultCode != RESULT_OK ? null: intent.getData();
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}else if(requestCode == REQUEST_LOGIN){
			if(resultCode == RESULT_OK) {
				// After login, buildHeaders rewrites the cookie with the new token for the current
				// page; the returned map is discarded, so only that cookie side effect matters.
				buildHeaders(webView.getUrl());
			}
		}else if(requestCode == JsBridge.BASE_REQUEST_CODE){
			if(resultCode == RESULT_OK) {
				this.jsBridge.sendLoginResult(pageKey, "login");;
			}
		}else if(requestCode == JsBridge.NEXT_REQUEST_CODE){
			if(resultCode == RESULT_OK) {
				this.jsBridge.sendLoginResult(pageKey, "bindMobile");;
			}
		}
					
    }  
	
	@Override
	public void onBackPressed() {
		if(webView != null && webView.canGoBack())
			webView.goBack();
		else
			super.onBackPressed();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.include_title_btn_left:
			// The page's "onback" handler gets the first chance; the native fallback runs only
			// when it returns false: go back in history, otherwise finish.
			if(!this.jsBridge.getCallback().runPageHandler(pageKey, "onback")){
				if(webView != null && webView.canGoBack())
					webView.goBack();
				else
					finish();
			}
			break;
		case R.id.foot_share:
			// Fallback share built from the article's title, content and picture and the page URL
			// now shown.
			if(!this.jsBridge.getCallback().runPageHandler(pageKey, "onymshare"))
				new ActivityJsBridge().share(article.getTitle(), article.getContent(), webView.getUrl(), article.getPic_url());
			break;
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.long_article_detail_activity);
		try {
			Intent intent = getIntent();
			if (intent != null) {
				// If the intent has no extras, the resulting exception is caught and article stays
				// null, which the check below handles.
				article = (TalkItem) (intent.getExtras())
						.getSerializable(EXTRA_ITEM_MODEL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		if (article == null) {
			DialogUtils.showToast(getApplicationContext(),
					"没有传入必须参数，请重试！");
			finish();
			return;
		}
			
		setLeftTitleButton(R.drawable.btn_back, this);
		this.setTitleText(article.getTitle());
		this.initWebView();
		this.bindViews();
		
		//load html
		String  web_url = article.getClick_url();
		// A relative click URL is prefixed with the fixed host, so "a/b.html" becomes that host
		// plus "a/b.html".
		if(!web_url.startsWith("http")){
			web_url = "https://api.service.example:443/" + web_url;
		}
		// Cache-busting timestamp: "x.html?id=3" becomes "x.html?id=3&t=<millis>" and "x.html"
		// becomes "x.html?t=<millis>".
		if(web_url.contains("?")){
			web_url += "&t=" + System.currentTimeMillis();
		}else{
			web_url += "?t=" + System.currentTimeMillis();
		}
		// Recovers a missing talk_id from the URL's "pid" parameter; when the parameter is absent,
		// getQueryParameter returns null and talk_id is set to null.
		if(StringUtils.isEmpty(article.getTalk_id())){
			Uri uri = Uri.parse(web_url);
			String pid = uri.getQueryParameter("pid");
			article.setTalk_id(pid);
		}
		// Runs after initWebView and bindViews, because loadUrl needs the configured webView.
		this.loadUrl(web_url);
		LogUtil.debug("LongArticleDetailActivity", "url:"+ web_url);
		LogUtil.debug("LongArticleDetailActivity", "mTalk.getTalk_id:"+ article.getTalk_id());
		
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the WebView, detaches its children and destroys it so it no longer holds native
		// resources once the activity is gone.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			webView.destroy();
		}
		
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		// Each case casts msg.obj to the request type that its callback posted; a mismatched what
		// and obj would throw ClassCastException.
		switch(msg.what) {
		case MSG_ADD_PRAISE:// like
			PraiseRequest praiseRequest = (PraiseRequest)msg.obj;
			if(praiseRequest.isSuccess()){
				article.setPraise(praiseRequest.getPraise());
				updateLikeButton(article);
				jsBridge.invokeCallbackJson(pageKey, "addPraise", praiseRequest.getJson());
			} else {
				DialogUtils.showToast(this, (praiseRequest.getError() != null? praiseRequest.getError() : "赞失败"));
			}
			break;
		case MSG_DEL_PRAISE:
			AckRequest request = (AckRequest)msg.obj;
			// When handleResult returns false, the message is dropped with no toast and no page
			// callback.
			if(!request.handleResult(this)){
				return;
			}
			if(request.isSuccess()){
				// A null praise marks the article as not liked, so updateLikeButton shows the
				// normal icon.
				article.setPraise(null);
				updateLikeButton(article);
				jsBridge.invokeCallbackJson(pageKey, "DelPraise", request.getJson());
			} else {
				DialogUtils.showToast(this, (request.getError() != null? request.getError() : "删除赞失败"));
			}
			break;
		case MSG_COMMENT:
			// The comment editor closes whatever the outcome, before the result is inspected.
			if(commentSender != null){
				commentSender.closeComment();
			}
			CommentListRequest commentRequest = (CommentListRequest)msg.obj;
			if(!commentRequest.handleResult(this)){
				return;
			}
			if(commentRequest.isSuccess()){
				jsBridge.invokeCallbackJson(pageKey, "comment", commentRequest.getJson());
				Toast.makeText(this, getString(R.string.v4_micun_comment_success), Toast.LENGTH_LONG).show();
			} else {
				DialogUtils.showToast(this, (commentRequest.getError() != null? commentRequest.getError() : "获取评论列表失败"));
			}
			break;
		case MSG_ENABLE_COMMENT:
			// This case does not null-check commentSender, so it relies on a content click having
			// created one first.
			commentSender.setEnabled();
			break;
		case MSG_OPERATE:
			BaseOperate operate = (BaseOperate) msg.obj;
			if(operate != null){
				operate.handleResult(this);
			}
			break;
		case MSG_COMMENT_LIST:
			CommentListRequest2 commentRequest2 = (CommentListRequest2)msg.obj;
			if(!commentRequest2.handleResult(this)){
				return;
			}
			if(commentRequest2.isSuccess()){
				jsBridge.invokeCallbackJson(pageKey, "getCommentList", commentRequest2.getJson());
			} else {
				DialogUtils.showToast(this, (commentRequest2.getError() != null? commentRequest2.getError() : "获取评论列表失败"));
			}
			break;
		case MSG_GET_ARTICLE:
			SimpleActionRequest actionRequest = (SimpleActionRequest)msg.obj;
			if(!actionRequest.handleResult(this)){
				return;
			}
			if(actionRequest.isSuccess()){
				// A successful reply with an empty "data" field counts as a failure: the user sees
				// a toast and the screen closes.
				if(!StringUtils.isEmpty(actionRequest.getJson().optString("data")))
					jsBridge.invokeCallbackJson(pageKey, "getArticle", actionRequest.getJson());
				else {
					DialogUtils.showToast(this,  (actionRequest.getError() != null? actionRequest.getError() : "获取文章内容失败"));
					finish();
				}
			} else {
				DialogUtils.showToast(this, (actionRequest.getError() != null? actionRequest.getError() : "获取文章内容失败"));
				finish();
			}
			break;
		case MSG_DEL_COMMENT:
			EventAckRequest eventAckRequest = (EventAckRequest)msg.obj;
			// Unlike the other request cases, this one does not pass through handleResult first.
			if(eventAckRequest.isSuccess()){
				jsBridge.invokeCallbackJson(pageKey, "DelComment", eventAckRequest.getJson());
			} else {
				DialogUtils.showToast(this, (eventAckRequest.getError() != null? eventAckRequest.getError() : "删除评论失败"));
			}
			break;
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initWebView(){
		webView = (WebView)this.findViewById(R.id.webview);

		

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setBlockNetworkImage(true);

		// Script and DOM storage are needed by the page and by the two bridges registered below.
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

		// setMixedContentMode exists only from Lollipop, so older devices keep the WebView
		// default.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


		
		jsBridge = new JsBridge(this, webView);
		jsBridge.setCallback(new ArticleJsBridge(this));
		// Page script reaches the native side through the objects "YmJSBridge" and
		// "yimi_activity_share"; ArticleJsBridge handles jsBridge's callbacks.
		webView.addJavascriptInterface(jsBridge, "YmJSBridge");
		Log.e("YmJSBridge", jsBridge.toString());
		webView.addJavascriptInterface(new ActivityJsBridge(), "yimi_activity_share");
		webView.getSettings().setLoadWithOverviewMode(true);

		//其他细节操作
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(true); //支持缩放
		// Tablets get pinch zoom but no on-screen zoom buttons.
		if(DeviceUtil.isTablet()){
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
		}

		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		// Same user agent that buildHeaders sends as a header, so page requests and the first load
		// agree.
		webView.getSettings().setUserAgentString(DeviceInfoUtil.getWebViewUserAgent(this));

		//滚动条设置不显示
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);


		//设置WebChromeClient类
		webView.setWebChromeClient(new LongArticleChromeClient(this));

		webView.setDownloadListener(new LongArticleDownloadListener(this));

		//设置WebViewClient类
		webView.setWebViewClient(new LongArticleWebViewClient(this));
		
		
	}
	
	/**
	 * Must run after article is set, because updateLikeButton reads its praise.
	 */
	private void bindViews(){
		titleView = (TextView)this.findViewById(R.id.include_title_txt);
		this.commentEdit = (EditText)this.findViewById(R.id.foot_comment_edt);
		this.likeButton = (ImageView)this.findViewById(R.id.foot_good);
		this.shareButton = (ImageView)this.findViewById(R.id.foot_share);
		this.commentEdit.setOnClickListener(new ArticleActionClickListener(this));
		this.shareButton.setOnClickListener(this);
		updateLikeButton(article);
		
	}
	
	 void loadUrl(String url){
		// A network type of 0 counts as offline: a toast is shown and nothing loads; an empty URL
		// is ignored silently.
		if(DeviceInfoUtil.getNetworkType(this) == 0){
			showNetworkError();
		}else if(!StringUtils.isEmpty(url)){
			synCookies(this, url);
			webView.loadUrl(url, buildHeaders(url));
			// buildHeaders runs a second time here for logging, and each call resets the cookie
			// store again.
			LogUtil.debug(TAG, "loading url:" + url + "  HeadMap:" + buildHeaders(url).keySet().toString());
		}
	}
	
	//请求头带上登录凭证，并同步到cookie
	private HashMap<String, String> buildHeaders(String url){
		// Every call wipes all WebView cookies; with a token, the cookie "Authorization=<token>"
		// is then written for url, and without one the store stays empty. User-Agent is always
		// included.
		HashMap<String, String> headers = new HashMap<>();
		String token = UserManager.getInstance().getToken(this);
		if(!StringUtils.isEmpty(token)){
			headers.put("Authorization", token);
			setCookies(this, url, "Authorization=" + token);
		}else{
			setCookies(this, null, null);
		}
		headers.put("User-Agent", DeviceInfoUtil.getWebViewUserAgent(this));
		return headers;
	}
	
	private void setCookies(Context context, String url, String cookie){
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Removes every cookie the WebView holds, not just this URL's, before writing the new one.
		cookieManager.removeAllCookie();
		if(!StringUtils.isEmpty(url) && !StringUtils.isEmpty(cookie)){
			cookieManager.setCookie(url, cookie);
		}
		CookieSyncManager.getInstance().sync();
	}
	
	//未登录或资料不完整时引导用户处理
	boolean checkLoginAndInfo(CommentAction action){
		if(!UserManager.getInstance().isLogin(this)){
			onNeedLogin(action);
			return false;
		}
		if(UserManager.getInstance().needCompleteInfo(this, false)){
			onNeedUserInfo(action);
			return false;
		}
		return true;
	}
	
	//未登录或未绑定时引导用户处理
	boolean checkLoginAndMobile(CommentAction action){
		if(!UserManager.getInstance().isLogin(this)){
			onNeedLogin(action);
			return false;
		}
		if(UserManager.getInstance().needBindMobile(this)){
			onNeedVerifiedMobile(action);
			return false;
		}
		return true;
	}
	
	
	 /**
	  * Sends talk_id and commentid in an EventAckRequest; LongArticleAddCallback receives the
	  * result.
	  */
	 void loadComment(String talkId, String commentId){
		EventAckRequest request = new EventAckRequest();
		Bundle bundle = new Bundle();
		bundle.putString("talk_id", talkId);
		bundle.putString("commentid", commentId);
		request.send(getApplicationContext(), bundle, new LongArticleAddCallback(this, request));
	}
	

	/**
	 * Dialog offering refresh or cancel; the back key and dismissal have their own listeners.
	 */
	private void showNetworkErrorDialog(){
		DialogUtils.showSpannablePromptDialogV3(this, 0,
				false,
				getString(R.string.prompt),
				 new SpannableStringBuilder(getString(R.string.error_disable_network)),
				  getString(R.string.refresh), getString(R.string.cancel),
				new LongArticleRefreshClickListener(this),
				new BackClickListener(this),
				new LongArticleDismissListener(this),
				new LongArticleBackKeyListener(this)
				);
		
	}
	

	 void openSchemeUrl(String url){
		try {
			// Parses an intent: URI and limits it to browsable targets; clearing the component
			// makes the system resolve by action, category and data only. On success the screen
			// closes; on any error it stays open.
			Intent intent = Intent.parseUri(url,  Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	

	
	/**
	 * Chooses the icon from whether praise is set and re-attaches the click listener with this
	 * item, so the listener always sees the current item.
	 */
	private void updateLikeButton(TalkItem item){
		if(item.getPraise() != null)
			this.likeButton.setImageResource(R.drawable.v4_micun_like_selected_big);
		else
			this.likeButton.setImageResource(R.drawable.v4_micun_like_normal_big);
		
		
		this.likeButton.setOnClickListener(new LongArticlePraiseClickListener(this, item));
	}
	

	/**
	 * Its result arrives as REQUEST_LOGIN in onActivityResult, which refreshes the auth cookie.
	 */
	private void openLoginForResult(){
		openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
	}



	@Override
	public void onTalkOpen(TalkItem Talk) {
		
	}

	@Override
	public void onTalkShare(TalkItem Talk) {
		
	}

	@Override
	public void onTalkMore(TalkItem Talk) {

	}
	
	/**
	 * Clears WebView focus so the new comment editor can take input; each click builds a fresh
	 * CommentSend bound to this item.
	 */
	@Override
	public void onContentClick(TextView contentView, TalkItem item,
			TalkComment rootComment, int position,int commentType) {
		webView.clearFocus();
		commentSender = new CommentSend(this);
		commentSender.setHintType(commentType);
		commentSender.showCommentEdit(contentView, item, rootComment, position);
		commentSender.setCallBack(new LongArticleCommentCallback(this, item));
	}

	@Override
	public void refresh() {
		
	}
	
	/**
	 * A null talk is a no-op; otherwise the talk_id is sent and LongArticleMessageCallback
	 * receives the result.
	 */
	void sendPraise(TalkItem talk){
		if(talk == null)
			return;
		PraiseRequest praiseRequest = new PraiseRequest();
		Bundle bundle = new Bundle();
		bundle.putString("talk_id", talk.getTalk_id());
		praiseRequest.send(getApplicationContext(), bundle, new LongArticleMessageCallback(this, praiseRequest));
	}
	
	/**
	 * Counterpart of sendPraise; the result goes through LongArticleReplyCallback.
	 */
	void deletePraise(TalkItem talk){
		if(talk == null)
			return;
		AckRequest praiseRequest = new AckRequest();
		Bundle bundle = new Bundle();
		bundle.putString("talk_id", talk.getTalk_id());
		praiseRequest.send(getApplicationContext(), bundle, new LongArticleReplyCallback(this, praiseRequest));
	}

	@Override
	public void onAccountClick(String account, String name) {
		
	}

	/**
	 * JSON with both topic_id and topic_title opens the topic page, so
	 * {"topic_id":"5","topic_title":"T"} opens topic 5. Any other JSON opens the company page with
	 * its type, id and nick_name, the last passed as company_name. Malformed JSON is caught and
	 * logged.
	 */
	@Override
	public void onTextClick(String json) {
		try {
			Bundle bundle = new Bundle();

			JSONObject jsonObj = new JSONObject( json );


			if( jsonObj.has("topic_id") &&  jsonObj.has("topic_title"))
			{
				TopicItem topicItem = new TopicItem();
				topicItem.setTopic_id(jsonObj.optString("topic_id"));
				topicItem.setTitle(jsonObj.optString("topic_title"));
				bundle.putSerializable("topic_model", topicItem);
				openActivityWithBundle(TopicsDetailActivity.class, bundle);
			}else {
				if(jsonObj.has("type")){
					bundle.putSerializable("type", jsonObj.optString("type"));
				}
				if(jsonObj.has("id")){
					bundle.putSerializable("id", jsonObj.optString("id"));
				}
				if(jsonObj.has("nick_name")){
					bundle.putSerializable("company_name", jsonObj.optString("nick_name"));
				}
				openActivityWithBundleAndFinish(MicunAssociateCompanyActivity.class, bundle, false);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Opens the video player with the URL stored under "video.url".
	 */
	@Override
	public void onVideoClick(String video) {
		Bundle bundle = new Bundle();
		bundle.putString("video.url", video);
		openActivityWithBundleAndFinish( VideoShowActivity.class, bundle, false);

	}

    /**
     * Opens login without a request code, so its result never reaches onActivityResult, unlike
     * openLoginForResult.
     */
    @Override
    public void onNeedLogin(CommentAction action) {
        this.pendingAction =  action;
        this.openActivityWithBundle(LoginActivity.class, null);

    }

    /**
     * A missing profile, nickname or avatar is sent as an empty string; type 1 and
     * REQUEST_UPDATE_INFO go to the profile completion screen.
     */
    @Override
    public void onNeedUserInfo(CommentAction action) {
        this.pendingAction =  action;
        Bundle bundle = new Bundle();
        UserProfile  userProfile = UserManager.getInstance().loadUser(this);
        bundle.putInt("type", 1);
        if (userProfile == null || userProfile.getNickName() == null)
        {
            bundle.putString("nick", "");
        }else{
            bundle.putString("nick", userProfile.getNickName());
        }
        if (userProfile == null || userProfile.getAvatar() == null)
        {
            bundle.putString("avatar", "");
        }else{
        bundle.putString("avatar", userProfile.getAvatar());
        }

        this.openActivityForResult(FirstUpdateInfoActivity.class, bundle, REQUEST_UPDATE_INFO);
    }

    /**
     * The binding prompt appears only when a profile can be loaded; otherwise only pendingAction
     * changes.
     */
    @Override
    public void onNeedVerifiedMobile(CommentAction action) {
        this.pendingAction =  action;
        UserProfile userProfile = UserManager.getInstance().loadUser(this);
        if (userProfile != null) {
            DialogUtils.showOneButtonDialog(this, 0, false, getResources().getString(R.string.prompt),
                    getString(R.string.prompt_identity_renzhen), getResources().getString(R.string.bind),
                    new VerifyMobileArticleClickListener(this), null);
        }
        return;
    }


    /**
     * Methods marked JavascriptInterface can be called from page script as "yimi_activity_share";
     * onClick also builds one directly to share natively.
     */
    class ActivityJsBridge {
    	final LongArticleDetailActivity activity = LongArticleDetailActivity.this;

    	private ActivityJsBridge(){
    	}

    	@JavascriptInterface
		public boolean is_enable_network(){
			// Returns false and shows the offline toast when the network type is 0.
			boolean isEnable = DeviceInfoUtil.getNetworkType(LongArticleDetailActivity.this) != 0;
			if(!isEnable)
				showNetworkError();
			return isEnable;
		}

		@JavascriptInterface
		public void share(String title, String content, String link){
			// Three-argument share from script; "0" is passed as the image.
			share(title, content, link,  "0");
		}

		@JavascriptInterface
    	public void to_login(){
			openLoginForResult();
		}

		@JavascriptInterface
		public void share(final String title, final String content, final String link, final String img){
			// Interface methods run on a WebView background thread, so the share popup is posted
			// to the UI thread through webView.
			webView.post( new ShowShareRunnable(this, img, title, content, link) );
		}

    	
    }

	/**
	 * loadUrl calls this before each load, but its body is empty, so cookie state comes only from
	 * buildHeaders.
	 */
	public static void synCookies(Context context, String url) {
	}



}
