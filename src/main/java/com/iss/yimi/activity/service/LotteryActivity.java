/*
 * Shows the lottery web page in a WebView to a logged-in user and lets the page call back into
 * native code. Login comes first: onResume opens the login screen while no user is logged in. A
 * successful login result reloads the page through loadPage, and a cancelled login closes the
 * screen. The page is requested with an Authorization header built from the stored user, and its
 * script reaches the screen through the object registered as yimi_lottery. Results from the login
 * and score exchange screens come back through onActivityResult, which also reports RESULT_OK to
 * the caller after a successful exchange.
 */
package com.iss.yimi.activity.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.ScoreExchangeActivity;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareAPI;
import com.pelvano.common.account.LoginActivity;

import java.util.HashMap;

public class LotteryActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Extra read by initTitleBar: when it is true the score exchange link is left out of the title
	 * bar; onClick sets it when opening the exchange screen.
	 */
	public static final String hiddenRightBtnKey = "hidden_right_btn";

	WebView webView;
	private PopupShare sharePopup;
	/**
	 * Message code that handleMessage answers by running the page's lottery() script function.
	 */
	public final int loadMessageCode = 10000;
	public final int loginRequestCode = 20000;
	public final int exchangeRequestCode = 20001;

	// 先把结果转发给分享SDK
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Only an OK result loads or reloads anything. For the login request any other result
		// means there is no login, so the screen closes.
		if(resultCode == RESULT_OK)
		{
			switch (requestCode){
				case loginRequestCode://登录UI返回的请求
					loadPage();
					break;
				case exchangeRequestCode://兑换界面返回的请求
					if(webView != null)
						webView.reload();
					// Reloads the page and passes RESULT_OK on to this screen's own caller.
					setResult(RESULT_OK);
					break;
			}
		}
		else
		{
			if(requestCode == loginRequestCode){
				finish();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.include_title_btn_left)
		{
			finish();
		}
		else if (id == R.id.include_title_txt_right)
		{
			Bundle bundle = new Bundle();
			// Opens the exchange screen with hiddenRightBtnKey set, the same extra that
			// initTitleBar reads.
			bundle.putBoolean(hiddenRightBtnKey, true);
			openActivityForResult(ScoreExchangeActivity.class, bundle, exchangeRequestCode);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_activity);
		initTitleBar();
		initWebView();
		// Without a login nothing loads here. onResume opens the login screen, and a successful
		// result calls loadPage from onActivityResult.
		if (UserManager.getInstance().isLoggedIn(this))
			loadPage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// The WebView is hidden and then destroyed, so it must not be used after this point.
			webView.setVisibility(View.GONE);
			webView.destroy();
		}
	}

	@Override
	public void finish()
	{
		// When the title link is hidden, which happens when this screen is opened with
		// hiddenRightBtnKey, the caller always receives RESULT_OK.
		if (!isRightTitleVisible())
			setResult(RESULT_OK);
		// Detaches every view, the WebView included, from the window before the activity finishes.
		ViewGroup view = (ViewGroup)getWindow().getDecorView();
		view.removeAllViews();

		super.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume. A network type of 0 is treated here and elsewhere in this class as
		// no connection.
		if (!UserManager.getInstance().isLoggedIn(this))
			openActivityForResult(LoginActivity.class, null, loginRequestCode);
		if (DeviceInfoUtil.getNetworkType(this) == 0) {
			showNetworkError();
		}
	}

	/**
	 * Set before the dialog is shown, so that repeated calls from onResume, loadPage and the
	 * script bridge raise only one dialog while the flag stays true.
	 */
	boolean networkErrorShown = false;

	final void showNetworkError() {
		if (!networkErrorShown) {
			networkErrorShown = true;
			DialogUtils.showSingleButtonDialog(this, 0, getString(R.string.prompt),
					getString(R.string.error_lottery_network),
					getString(R.string.good), new LotteryCloseListener(this));
		}

	}

	public void initTitleBar()
	{
		setLeftTitleButton(R.drawable.btn_back, this);
		setTitleText(getString(R.string.lottery));
		// Opened from the score exchange (which sets this key), the right title would only lead back to it.
		if (getIntent().getExtras() == null || !getIntent().getExtras().getBoolean(hiddenRightBtnKey, false))
			setRightText(getString(R.string.mine_score_exchange), this);
	}

	private void loadPage() {
		// With no connection the progress view is hidden and the network dialog is shown instead
		// of loading.
		if (DeviceInfoUtil.getNetworkType(this) == 0) {
			findViewById(R.id.progress).setVisibility(View.GONE);
			showNetworkError();
		}
		else {
			findViewById(R.id.progress).setVisibility(View.VISIBLE);
			webView.loadUrl(ApiUrls.initRotateUrl(), getAuthHeaders());
		}
	}

	final void showShareDialog(String prize) {

		MessageInfo messageinfo = new MessageInfo();
		// Name "2" marks the share of a won prize. The detail screen's shareApp uses "1" for
		// sharing the app itself.
		messageinfo.setName("2");
		messageinfo.setUrl(getString(R.string.share_title_zhongjiang));
		messageinfo.setEmojiText(getString(R.string.share_content_lottery_zqone, prize));
		messageinfo.setRemark("http://www.app-download.example/download1/for_app.html");

		// Any popup that is still open is dismissed first, so this screen keeps at most one share
		// popup.
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
		sharePopup = new PopupShare(LotteryActivity.this);
		sharePopup.setShareItem(messageinfo);
		sharePopup.show(getWindow().getDecorView());
	}

	final HashMap<String, String> getAuthHeaders()
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		String authorization = UserManager.getInstance().getAuthorization(this);
		// With no stored authorization the map is returned empty, and the page loads without an
		// Authorization header.
		if (!StringUtils.isEmpty(authorization))
			headers.put("Authorization", authorization);
		return headers;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView()
	{
		webView = (WebView)findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setBlockNetworkImage(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//开启混合模式
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setUserAgentString(DeviceInfoUtil.getUserAgent(this));
		webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
		webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块

		// Page script reaches the LotteryJsBridge methods under the name yimi_lottery; it can call
		// only the methods marked @JavascriptInterface.
		webView.addJavascriptInterface(new LotteryJsBridge(), "yimi_lottery");
		webView.setWebChromeClient(new LotteryChromeClient(this));
		webView.setDownloadListener(new LotteryDownloadListener(this));
		webView.setWebViewClient(new LotteryWebViewClient(this));
	}

	public class LotteryJsBridge
	{
		final LotteryActivity activity = LotteryActivity.this;

		@JavascriptInterface
		public boolean is_enable_network()
		{
			// Lets the page check the network before it continues. A missing connection also
			// raises the native network dialog.
			boolean isOn = DeviceInfoUtil.getNetworkType(LotteryActivity.this) != 0;
			if (!isOn)
				showNetworkError();
			return isOn;
		}

		@JavascriptInterface
		public void login()
		{
			// Uses the same request code as onResume, so a successful login reloads the page
			// through onActivityResult.
			openActivityForResult(LoginActivity.class, null, loginRequestCode);
		}

		@JavascriptInterface
		public void prompt_dialog(String message)
		{
			DialogUtils.showOneButtonDialog(LotteryActivity.this, 0, false, getString(R.string.prompt), message,
					getString(R.string.good), new LotteryNoOpClickListener(this), null);
		}

		@JavascriptInterface
		public void lottery_dialog(String message)
		{
			DialogUtils.showOneButtonDialog(LotteryActivity.this, 0, false, getString(R.string.prompt), message,
					getString(R.string.lottery_again), new LotteryIdleClickListener(this), null);
		}

		@JavascriptInterface
		public void share_dialog(String message, String insert)
		{
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(message);
			if (insert != null)
			{
				// The span is placed on the first match of insert. For example, message "You won
				// 10 points" with insert "10 points" gives start 8 and end 17, which equals the
				// length and passes the end check.
				final int start = message.indexOf(insert);
				if (start >= 0)
				{
					final int end = start + insert.length();
					if (end <= message.length())
						ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_orange)), start, end,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
			// The dialog is given the builder's text. The share button's listener receives insert,
			// and the second button offers another draw.
			DialogUtils.showPromptDialogWithKey(LotteryActivity.this, 0, false, getString(R.string.prompt),
					ssb.toString(), getString(R.string.share), getString(R.string.lottery_again),
					new LotteryItemClickListener(this, insert), new LotteryEmptyClickListener(this), null, null);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == loadMessageCode){
			// Calls the page's global lottery() function by loading a javascript: URL.
			webView.loadUrl("javascript:lottery()");
		}
	}
}
