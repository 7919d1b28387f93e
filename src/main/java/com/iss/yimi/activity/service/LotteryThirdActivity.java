/*
 * Hosts a WebView for lottery and activity pages, loading either a URL or an HTML string from the
 * intent extras. URLs on the same host as baseUrl are loaded with the user's Authorization header
 * and a matching cookie; for other hosts all cookies are cleared first. Pages call into the app
 * through two JavaScript objects, whose methods post ShareJsTask or ShareTask to the UI thread.
 * The title bar's right button opens a share popup whose content depends on the current URL and on
 * any stored share title and URL. The back key and the left button step back through page history
 * before closing, and msgFinish closes the screen with RESULT_OK.
 */
package com.iss.yimi.activity.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class LotteryThirdActivity extends BaseActivity implements
        View.OnClickListener {
    final String TAG = LotteryThirdActivity.class.getSimpleName();

    /**
     * Intent extra keys; EXTRA_URL wins when both it and EXTRA_HTML are present.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_HTML = "html";
    /**
     * msgFinish is the only code handleMessage acts on; requestReload is checked in
     * onActivityResult.
     */
    private final int msgShareReload = 10000;
    private final int requestReload = 10001;
    private final int msgFinish = 10002;// finish Activity


    WebView webView = null;
    String shareTitle = null;
    String shareUrl = null;
    /**
     * When true, a RESULT_OK return under requestReload reloads the current page.
     */
    boolean needsReload = false;
    private UserManager accountManager = null;
    UserProfile currentUser = null;
    PopupShare sharePopup;


    /**
     * Exposed to page scripts as YmJSBridge. WebView calls bridge methods on its own background
     * thread, so the work is posted to the UI thread.
     */
    public class JsBridge {
        final LotteryThirdActivity activity = LotteryThirdActivity.this;

        @JavascriptInterface
        public void invoke(final String action, final String version,
                           final String json) {
            LogUtil.debug(TAG, "invoke name:" + action + "  sign:"
                    + version + "  json:" + json);
            webView.post(new ShareJsTask(
                    this, action, json, version));
        }
    }

    /**
     * Exposed to page scripts as yimi_activity_share; the private constructor keeps creation
     * inside this activity.
     */
    class ShareBridge {
        final LotteryThirdActivity activity = LotteryThirdActivity.this;

        private ShareBridge() {
        }

        @JavascriptInterface
        public void share(String title, String content, String url) {

            // The three-argument form defaults style to "0".
            share(title, content, url, "0");
        }

        @JavascriptInterface
        public void share(String title, String content, String url,
                          String style) {
            // Posted so that WebView and popup work happens on the UI thread.
            webView.post(new ShareTask(this,
                    style, title, content, url));
        }
    }

    /**
     * Must run after setContentView, since it looks up R.id.webview, and before any load, so the
     * bridges, clients and user agent apply to the first page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(new JsBridge(),
                "YmJSBridge");
        webView.addJavascriptInterface(new ShareBridge(),
                "yimi_activity_share");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The same user agent string is also sent as a header by buildHeaders.
        webView.getSettings().setUserAgentString(
                DeviceInfoUtil.getWebViewUserAgent(this));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new LotteryThirdChromeClient(this));

        webView.setDownloadListener(new LotteryDownloadListener(
                this));
        webView.setWebViewClient(new LotteryThirdWebViewClient(this));
    }

    @Override
    public void finish() {

        // Removes every view from the window's decor view, the WebView included, before the
        // activity finishes.
        ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
        view.removeAllViews();

        super.finish();
    }

    public void setupTitleBar() {
        setLeftTitleButton(R.drawable.btn_back, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestReload is handled here. Every other code goes to UMShareAPI so that results
        // from share popups are delivered.
        if (requestCode == requestReload) {
            // 返回成功
            if (resultCode == RESULT_OK) {
                if (needsReload) {
                    LogUtil.debug(TAG, "onActivityResult mWebView.reload");
                    webView.reload();
                }
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_btn_left:
                goBackOrFinish();
                break;
            case R.id.include_title_btn_right:
                // With no loaded URL the right button does nothing.
                if (webView != null && webView.getUrl() != null) {
                    // Pages under the activity page URL always use the fixed share content.
                    if (webView.getUrl()
                            .contains(
                                    ApiUrls
                                            .activityPageUrl())) { // 活动专区
                        // 分享
                        showShareDialog(v);
                    } else {
                        // Elsewhere, the stored title and URL are used only when both are non-null
                        // and non-empty; otherwise the fixed share content is used.
                        if (shareTitle != null && !shareTitle.equals("") && shareUrl != null && !shareUrl.equals(""))
                            showCustomShareDialog(v, shareTitle, shareUrl);
                        else
                            // 分享
                            showShareDialog(v);
                    }
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_activity);


        // Without extras there is neither a URL nor HTML to show, so the screen closes before the
        // WebView is set up.
        if (getIntent().getExtras() == null) {
            DialogUtils.showToast(getApplicationContext(),
                    "没有传入必须参数，请重试！");

            finish();
            return;
        }

        setupTitleBar();
        setupWebView();
        accountManager = UserManager.getInstance();
        currentUser = accountManager.loadUser(getApplicationContext());

        if (getIntent().getExtras().containsKey(EXTRA_URL)) {
            // 第三方页面
            String url = getIntent().getExtras().getString(EXTRA_URL);
            String baseUrl = "https://api.host.example:443/";
            // Anything not starting with http, which also covers https, is treated as a path under
            // baseUrl: lottery/page becomes baseUrl followed by lottery/page.
            if (!url.startsWith("http")) {
                url = baseUrl + url;
            }
            String host = Uri.parse(url).getHost();
            // ownHost decides whether credentials are attached. The host comparison ignores case,
            // and a URL with no host counts as foreign.
            boolean ownHost = host != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost());
            webView.loadUrl(url, buildHeaders(url, ownHost));

        } else if (getIntent().getExtras().containsKey(EXTRA_HTML)) {
            // Raw HTML is loaded as UTF-8 text/html with empty base and history URLs.
            webView.loadDataWithBaseURL(
                    "",
                    getIntent().getExtras().getString(EXTRA_HTML),
                    "text/html", "UTF-8", "");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // The null check covers the early finish in onCreate, where setupWebView never ran.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that it steps back through page history before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the extra headers for loadUrl and sets cookies as a side effect. An own-host URL
     * with a non-empty authorization gets it both as a header and as an Authorization cookie for
     * that URL. In every other case all cookies are removed and none is set. The User-Agent header
     * is always added.
     */
    private HashMap<String, String> buildHeaders(String url, boolean ownHost) {
        HashMap<String, String> headers = new HashMap<String, String>();
        String authorization = UserManager.getInstance().getAuthorization(this);
        if (ownHost && !StringUtils.isEmpty(authorization)) {
            headers.put("Authorization", authorization);
            syncCookies(this, url, "Authorization=" + authorization);
        } else {
            syncCookies(this, null, null);
        }

        headers.put("User-Agent", DeviceInfoUtil.getWebViewUserAgent(this));

        return headers;
    }

    public void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Each call first removes all existing cookies. It then sets the one cookie string only when
     * both url and the cookie string are non-empty, and finally syncs, so passing nulls just
     * clears the cookies.
     */
    private void syncCookies(Context context, String url, String authorization) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(authorization)) {
            cookieManager.setCookie(url, authorization);
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Builds fixed share content from the activity share strings and ApiUrls.huodongPageUrl().
     */
    private void showShareDialog(View parentView) {
        MessageInfo item = new MessageInfo();

        item.setName("5");
        item.setUrl(this.getString(R.string.mine_yimi_huodong_share));
        item.setEmojiText(getString(R.string.mine_yimi_huodong));
        item.setTitle("-1");
        item.setRemark(ApiUrls.huodongPageUrl());

        // An open popup is dismissed before a new one replaces it, so at most one share popup
        // shows at a time.
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        sharePopup = new PopupShare(this);
        sharePopup.setShareItem(item);
        sharePopup.show(parentView);
    }

    /**
     * 使用页面传入的标题和链接分享
     */
    private void showCustomShareDialog(View parentView, String shareTitle,
                                       String shareUrl) {
        MessageInfo item = new MessageInfo();

        item.setName("5");
        item.setUrl(this.getString(R.string.mine_yimi_huodong_share));
        item.setEmojiText(shareTitle);
        item.setTitle("-1");
        // Every activity_details segment in the URL is replaced by huodong, so
        // x/activity_details/5 becomes x/huodong/5.
        item.setRemark(shareUrl.replace("activity_details", "huodong"));

        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        sharePopup = new PopupShare(this);
        sharePopup.setShareItem(item);
        sharePopup.show(parentView);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case msgFinish:
                // RESULT_OK here is what LotteryHistoryActivity waits for under requestThird
                // before reloading its list.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
