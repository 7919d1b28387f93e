/*
 * Shows a lucky-draw screen that combines the lottery web page with a native panel. The panel's
 * title, its user list and its not-started or started state all come from a ShareInfoRequest, and
 * a list of more than five users scrolls itself on a timer. Login comes first: onCreate loads the
 * page and the lottery info only for a logged-in user, onResume opens the login screen otherwise,
 * and a successful login result reloads both. handleMessage sorts results by code: loadMessageCode
 * carries a ShareInfoRequest and shareRequestCode a LotteryRequest. Shares go out through a
 * PopupShare, shareToServer reports a share as a LotteryRequest, and the page script talks to the
 * screen through two bridges, YmJSBridge and yimi_lottery.
 */
package com.iss.yimi.activity.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.service.adapter.LotteryUserAdapter;
import com.iss.yimi.activity.service.request.LotteryRequest;
import com.iss.yimi.activity.service.request.ShareInfoRequest;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.JsBridge;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareAPI;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LotteryDetailActivityV7  extends BaseActivity implements View.OnClickListener{
	
	private ListView listView;
	/**
	 * Scrolling starts only when the list holds more than this many entries, that is six or more.
	 */
	private final int minScrollCount = 5;
	/**
	 * The adapter holds this same list, so it is changed in place with clear and addAll and then
	 * followed by notifyDataSetChanged; it is never replaced.
	 */
	private ArrayList<JSONObject> userList = null;
	private LotteryUserAdapter adapter = null;
	/**
	 * The timer and the task are both non-null only while scrolling runs, and stopScrolling sets
	 * both back to null.
	 */
	private Timer scrollTimer = null;
	private TimerTask scrollTask = null;
	private final int loadMessageCode = 10000;
	public final int loginRequestCode = 20000;
	public final int exchangeRequestCode = 20001;
	public final int bindRequestCode = 20002;
	public final int shareRequestCode = 20003;
	WebView webView;
	boolean networkErrorShown = false;
	MessageInfo shareItem;
	/**
	 * Handed to the JsBridge together with "bindMobile" when the bridge's NEXT_REQUEST_CODE result
	 * comes back OK.
	 */
	String bridgeTarget;
	private PopupShare sharePopup;
	JsBridge jsBridge;

	private ImageView myPrizeView;
	private ImageView shareView;

	private void loadLotteryInfo()
	{
		ShareInfoRequest request = new ShareInfoRequest();
		// The request is also handed to the callback. handleMessage reads a ShareInfoRequest from
		// the obj of the loadMessageCode message.
		request.send(this, null, new LotteryDetailMessageCallback(this, request));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_lottery_detail_activity);
		initViews();
		initWebView();
		// Without a login neither the page nor the lottery info loads here. The login result in
		// onActivityResult loads both.
		if (UserManager.getInstance().isLoggedIn(this))
		{
			loadPage();
			loadLotteryInfo();
		}
	}
	
	private void initViews(){
		setTitleText(getString(R.string.v7_lucky_lottery));
		setLeftTitleButton(R.drawable.btn_back, this);
		setRightText(getString(R.string.v7_lottery_work_money_description), this);
		myPrizeView = (ImageView) findViewById(R.id.lottery_my_prize);
		shareView = (ImageView) findViewById(R.id.lottery_share);
		userList = new ArrayList<JSONObject>();
		adapter = new LotteryUserAdapter(this, userList);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setFocusable(false);
		myPrizeView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}
	
	private void updateLotteryInfo(ShareInfoRequest request){
		// The title from the server replaces the one that initViews set.
		setTitleText(request.getName());
		userList.clear();
		userList.addAll(request.getList());
		adapter.notifyDataSetChanged();
		// An empty list shows the lottery_no_user view in its place.
		if(userList.size()==0){
			findViewById(R.id.lottery_no_user).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.lottery_no_user).setVisibility(View.GONE);
		}
		// Restarts scrolling, which runs only if the new list has more than minScrollCount
		// entries.
		startScrolling();
	}
	
	@Override
	public void onClick(View view) {
		// The clicked view is disabled while the click is handled and enabled again afterwards,
		// the same way in all four cases.
		view.setEnabled(false);
		switch(view.getId()){
		case R.id.include_title_btn_left:
			finish();
			break;
		case R.id.include_title_txt_right: {
			Bundle bundle = new Bundle();
			bundle.putString("title", getString(R.string.v7_what_work_money_txt));
			bundle.putString("url", ApiUrls.instructionUrl(14));
			openActivityWithBundleAndFinish(WebViewActivity.class, bundle, false);
			break;
		}
		case R.id.lottery_my_prize:
			openActivity(LotteryHistoryActivity.class);
			break;
		case R.id.lottery_share:
			shareApp();
			break;
		}
		view.setEnabled(true);
	}

	private void loadPage() {
		if (DeviceInfoUtil.getNetworkType(this) == 0) {
			findViewById(R.id.progress).setVisibility(View.GONE);
			showNetworkError();
		}
		else {
			findViewById(R.id.progress).setVisibility(View.VISIBLE);
			webView.loadUrl(ApiUrls.initRotateUrl(), getAuthHeaders());
		}
	}

	final void showNetworkError() {
		// Set before the dialog opens, so calls from loadPage and the bridge show only one network
		// dialog while the flag stays true.
		if (!networkErrorShown) {
			networkErrorShown = true;
			DialogUtils.showSingleButtonDialog(this, 0, getString(R.string.prompt),
					getString(R.string.error_lottery_network),
					getString(R.string.good), new LotteryFlagResetListener(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(userList!=null){
			// Clears the list that the adapter shares.
			userList.clear();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Scrolling runs only between onResume and onPause, so the timer does not post while the
		// screen is in the background.
		stopScrolling();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Without a login, the login screen opens on each resume. A successful login reloads the
		// web page and the lottery info.
		if (!UserManager.getInstance().isLoggedIn(this))
			openActivityForResult(LoginActivity.class, null, loginRequestCode);
		else
			startScrolling();
	}
	
	private void startScrolling(){
		// Stopping first keeps at most one timer alive when this is called again, for example from
		// both onResume and updateLotteryInfo.
		stopScrolling();
		if(userList!=null && userList.size()>minScrollCount){
			scrollTimer = new Timer();  
	        scrollTask = new AutoScrollTask(listView);
	        // The first tick comes after 20 ms and then one comes every 20 ms, all on the Timer's
	        // own thread.
	        scrollTimer.schedule(scrollTask, 20, 20);  
		}
	}
	
	private void stopScrolling(){
		if(scrollTask!=null){
			scrollTask.cancel();
			scrollTask = null;
		}
		if(scrollTimer!=null){
			scrollTimer.cancel();
			scrollTimer = null;
		}
	}
	
	class AutoScrollTask extends TimerTask {
		
		private Handler scrollHandler = new LotteryScrollHandler(this);

		ListView listView;
		
		public AutoScrollTask(ListView listView){
			this.listView = listView;
		}
		
		@Override
		public void run() {
			// run executes on the Timer thread and only posts an empty message to scrollHandler,
			// which does the work on the list.
			Message message = scrollHandler.obtainMessage();  
	        scrollHandler.sendMessage(message); 
		}
	}

	final void shareApp() {
		MessageInfo messageinfo = new MessageInfo();
		// Name "1" marks sharing the app itself, while showPrizeShareDialog uses "2" for a won
		// prize.
		messageinfo.setName("1");
		messageinfo.setUrl(getString(R.string.share_title_choujiang));
		messageinfo.setEmojiText(getString(R.string.share_content_choujiang));
		messageinfo.setRemark("http://www.app-download.example/download1/for_app.html");
		showSharePopup(messageinfo);
	}

	private void showPrizeShareDialog(String prize) {
		MessageInfo messageinfo = new MessageInfo();
		messageinfo.setName("2");
		messageinfo.setUrl(getString(R.string.share_title_zhongjiang));
		messageinfo.setEmojiText(getString(R.string.share_content_lottery_zqone, prize));
		messageinfo.setRemark("http://www.app-download.example/download1/for_app.html");
		showSharePopup(messageinfo);
	}

	private void showSharePopup(MessageInfo item)
	{
		// Keeps the item currently offered for sharing.
		shareItem = item;
		if (sharePopup != null)
			sharePopup.dismiss();
		sharePopup = new PopupShare(LotteryDetailActivityV7.this);
		sharePopup.setShareItem(shareItem);
		// Unlike the plain lottery screen, this screen attaches a share listener to each new
		// popup.
		sharePopup.setUmShareListener(new LotteryShareListener(this));
		sharePopup.show(getWindow().getDecorView());
	}

	// 先把结果转发给分享SDK
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case loginRequestCode: {//登录UI返回的请求
					// After a successful login, both the page and the native lottery info that
					// onCreate skipped are loaded.
					loadPage();
					loadLotteryInfo();
					break;
				}
				case exchangeRequestCode: {//兑换界面返回的请求
					// Passes the exchange success on to this screen's caller.
					setResult(RESULT_OK);
					break;
				}
			}
		}
		else
		{
			if (requestCode == loginRequestCode)
				finish();
			// Returning here means the JsBridge result below is forwarded only after RESULT_OK.
			return;
		}
		if (requestCode == JsBridge.NEXT_REQUEST_CODE) {
			jsBridge.sendLoginResult(bridgeTarget,"bindMobile");
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == loadMessageCode){
			// For this code msg.obj must be a ShareInfoRequest.
			ShareInfoRequest request = (ShareInfoRequest) msg.obj;
			if (request.isSuccess())
			{
				// Success shows the started panel and fills the list from the request.
				findViewById(R.id.lottery_not_start).setVisibility(View.GONE);
				findViewById(R.id.lottery_start).setVisibility(View.VISIBLE);
				updateLotteryInfo(request);
			}
			else if (request.getErrorCode() == 3005)  // 3005: 当前活动未开始
			{
				findViewById(R.id.lottery_not_start).setVisibility(View.VISIBLE);
				findViewById(R.id.lottery_start).setVisibility(View.GONE);
			}
			else
			{
				// Any other error keeps the started panel and shows the server's error text in a
				// prompt dialog with its own dismiss listener.
				findViewById(R.id.lottery_not_start).setVisibility(View.GONE);
				findViewById(R.id.lottery_start).setVisibility(View.VISIBLE);
				DialogUtils.showPromptGoodDialog(this, request.getError(),
						new LotteryDetailErrorNoOpClickListener(this), new FinishOnDismissListener(this));
			}
		}
		else if (msg.what == shareRequestCode){
			LotteryRequest request = (LotteryRequest)msg.obj;
			// When handleResult returns false the method stops and shows neither a dialog nor a
			// toast.
			if (!request.handleResult(this))
				return;
			// An addLottery value of 1 means the share earned a free draw, and the dialog offers
			// to draw now. Any other value only shows a success toast.
			if (request.getAddLottery() == 1)
			{
				SpannableStringBuilder ssb = new SpannableStringBuilder();
				ssb.append("分享成功，获得一次免费抽奖机会");
				DialogUtils.showSpannablePromptDialogV3(this, 0, false, getString(R.string.prompt), ssb,
						"立即抽奖", getString(R.string.cancel), new ShareClickListener(this), new LotteryShareClickListener(this),
						null, new LotteryBackKeyListener(this));
			}
			else
			{
				DialogUtils.showToast(this, "分享成功！");
			}
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView()
	{
		webView = (WebView)findViewById(R.id.webview);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		if(Build.VERSION.SDK_INT>=21){//开启混合模式
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// This screen uses the WebView user agent, unlike the plain lottery screen, which uses
		// getUserAgent.
		webView.getSettings().setUserAgentString(DeviceInfoUtil.getWebViewUserAgent(this));
		Log.i("test", "test getUserAgentString:"+webView.getSettings().getUserAgentString());
		webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
		webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
		// The JsBridge is built on this screen and its WebView, and its callback is set before the
		// page can reach it as YmJSBridge.
		jsBridge = new JsBridge(this, webView);
		jsBridge.setCallback(new LotteryJsHandler(this));
		webView.addJavascriptInterface(jsBridge, "YmJSBridge");
		Log.e("YmJSBridge",jsBridge.toString());
		// A second object exposes the yimi_lottery calls to the same page.
		webView.addJavascriptInterface(new LotteryDetailJsBridge(), "yimi_lottery");
		webView.setWebChromeClient(new LotteryWebChromeClient(this));
		webView.setDownloadListener(new LotteryDownloadListener(this));
		webView.setWebViewClient(new LotteryDetailWebViewClient(this));
	}

	public void shareToServer(MessageInfo shareInfo){
		final Bundle bundle = new Bundle();
		bundle.putString("share_source", shareInfo.getName());
		// Fields map to the request's names: name to share_source ("1" for the app and "2" for a
		// prize in this class), title to id, type to share_target as text, emoji text to content
		// and remark to url. result is always "1".
		bundle.putString("id", shareInfo.getTitle());
		bundle.putString("share_target", String.valueOf(shareInfo.getType()));
		bundle.putString("content", shareInfo.getEmojiText());
		bundle.putString("url", shareInfo.getRemark());
		bundle.putString("result","1");
		LotteryRequest request = new LotteryRequest();
		request.send(this, bundle, new LotteryDetailDataCallback(this, request));
	}

	final HashMap<String, String> getAuthHeaders()
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		String authorization = UserManager.getInstance().getAuthorization(this);
		// With no stored authorization the map stays empty, and the page loads without an
		// Authorization header.
		if (!StringUtils.isEmpty(authorization))
			headers.put("Authorization", authorization);
		return headers;
	}

	public class LotteryDetailJsBridge
	{
		final LotteryDetailActivityV7 activity = LotteryDetailActivityV7.this;

		@JavascriptInterface
		public boolean is_enable_network()
		{
			boolean isOn = DeviceInfoUtil.getNetworkType(LotteryDetailActivityV7.this) != 0;
			if (!isOn)
				showNetworkError();
			return isOn;
		}

		@JavascriptInterface
		public void login()
		{
			// Same request code as onResume, so a successful login reloads the page and the
			// lottery info.
			openActivityForResult(LoginActivity.class, null, loginRequestCode);
		}

		@JavascriptInterface
		public void prompt_dialog(String message)
		{
			DialogUtils.showOneButtonDialog(LotteryDetailActivityV7.this, 0, false, getString(R.string.prompt), message,
					getString(R.string.good), new LotteryDetailPromptNoOpClickListener(this), null);
		}

		@JavascriptInterface
		public void lottery_dialog(String message)
		{
			DialogUtils.showOneButtonDialog(LotteryDetailActivityV7.this, 0, false, getString(R.string.prompt), message,
					getString(R.string.lottery_again), new LotteryDetailLotteryDialogNoOpClickListener(this), null);
		}

		@JavascriptInterface
		public void share_dialog(String message, String insert)
		{
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(message);
			if (insert != null)
			{
				// The span covers the first match of insert. For example, "Prize: 5 yuan" with
				// insert "5 yuan" gives start 7 and end 13, the full length.
				final int start = message.indexOf(insert);
				if (start >= 0)
				{
					final int end = start + insert.length();
					if (end <= message.length())
						ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_orange)), start, end,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
			// The builder itself is passed, so the orange span reaches the dialog. Its single
			// button uses LotteryHistoryClickListener, and no second button text is given.
			DialogUtils.showSpannablePromptDialogV3(LotteryDetailActivityV7.this, 0, false, getString(R.string.prompt), ssb,
					"查看我的奖品", null, new LotteryHistoryClickListener(this), null,
					null, null);
		}
	}
}
