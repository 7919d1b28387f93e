/*
 * Hosts a WebView page given by a URL or raw HTML in the intent extras, with a title bar whose
 * back, share and job-detail buttons depend on those extras. URLs are made absolute against the
 * fixed server base and given a timestamp parameter before loading. An auth header and cookie are
 * added only for HTTPS URLs on the server's host. Two JavaScript interfaces are exposed: JsBridge
 * under "YmJSBridge" and ShareJsBridge under "yimi_activity_share". Login, bind-mobile,
 * file-chooser and share results come back through onActivityResult and are routed by request
 * code.
 */
package com.iss.yimi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DeviceUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.JsBridge;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareAPI;
import com.pelvano.common.account.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    public static final String SHARE_KEY = "share";
    public static final String HTML_KEY = "html";
    public static final String JOB_ID_KEY = "job_id";
    public static final String QIYE_NICK_KEY = "qiye_nick";
    public static final String QIYE_ID_KEY = "qiye_id";
    final String tag = WebViewActivity.class.getSimpleName();
    // 定义一个文件选择回调接口，用来响应文件选择的逻辑
    ValueCallback<Uri> filePathCallback;
    /**
     * Only one of the two callbacks is used, depending on the version. Each is answered once and
     * then cleared in onActivityResult.
     */
    ValueCallback<Uri[]> filePathCallbackLollipop;
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    private final int defaultRequestCode = 10000;
    /**
     * Request code for the login screen. When it returns OK, the auth cookie for the current page
     * is written again.
     */
    private final int loginRequestCode = 10001;
    WebView webView = null;
    JsBridge jsBridge;
    /**
     * Key passed to the JsBridge callback to address the current page's handlers and results.
     */
    String pageKey;
    /**
     * Holds the open share popup, so it can be dismissed before a new one is shown.
     */
    PopupShare sharePopup;
    String pendingUrl = null;
    String pendingHtml = null;

    /**
     * Returns true when at least one installed activity can handle the "alipays:" scheme intent.
     */
    public static boolean checkAliPayInstalled(Context mContext) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
        return componentName != null;// 存在支付宝
    }

    private void gotoLogin() {
        openActivityForResult(LoginActivity.class, null, loginRequestCode);
    }

    /**
     * Copies job_id, qiye_id and qiye_nick from the extras into the job_id, company_id and
     * company_name keys that the job detail screen reads. It then opens that screen and finishes
     * this one.
     */
    private void gotoWorkDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("job_id", getIntent().getExtras()
                .getString("job_id"));
        bundle.putString("company_id", getIntent().getExtras()
                .getString("qiye_id"));
        bundle.putString("company_name", getIntent().getExtras()
                .getString("qiye_nick"));
        openActivityWithBundleAndFinish(WorkDetailActivityV6.class,
                bundle, false);
    }

    private void showNetworkErrorDialog() {
        SpannableStringBuilder text = new SpannableStringBuilder(
                getString(R.string.error_disable_network));

        // Shows a non-cancelable prompt. Refresh and cancel map to the reload and close listeners,
        // and the back key is handled by its own listener.
        DialogUtils.showSpannablePromptDialogV3(
                this, 0,
                false, getString(R.string.prompt), text,
                getString(R.string.refresh), getString(R.string.cancel),
                new ReloadClickListener(this), new CloseClickListener(this),
                new NoopDismissListener(this), new BackKeyListener(this));
    }

    private void showNetInvalidToast() {
        DialogUtils.showToast(this, getResources().getString(R.string.net_invalidate));
    }

    /**
     * Expects non-null extras, which onCreate checks before calling this. The address bar and its
     * submit button appear only for a non-empty qiye_id, and the share button only when share is
     * "1".
     */
    public void initTitleBar() {
        setLeftTitleButton(R.drawable.btn_back, this);

        setTitleText(getIntent().getExtras().getString("title"));

        if (getIntent().getExtras().containsKey(QIYE_ID_KEY) && !StringUtils.isEmpty(getIntent().getExtras().getString(QIYE_ID_KEY))) {
            findViewById(R.id.works_info_address).setVisibility(View.VISIBLE);
            findViewById(R.id.submit).setOnClickListener(this);
        }

        if (getIntent().getExtras().containsKey("share") && "1".equals(getIntent().getExtras().getString("share"))) {
            setRightTitleButton(R.drawable.micun_share_selected_send, this);
        }
    }

    /**
     * Detaches every view from the window, the WebView included, before the activity finishes.
     */
    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each result is forwarded to the share SDK first, whatever its request code, so share
        // flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // On Lollipop and later, the WebView waits for a Uri[] and must always receive an
            // answer. A cancel sends an empty array; otherwise later file inputs on the page would
            // get no chooser.
            if (DeviceUtil.isLollipop()) {
                if (filePathCallbackLollipop == null) {
                    return;
                }

                Uri result = null;

                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }

                if (result != null) {
                    filePathCallbackLollipop.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallbackLollipop.onReceiveValue(new Uri[]{});
                }
                // Clearing the callback makes sure a chooser result is delivered only once.
                filePathCallbackLollipop = null;
            } else {
                if (filePathCallback == null) {
                    return;
                }

                Uri result = null;

                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }

                // Before Lollipop a single Uri is expected, and null signals a cancel.
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;

            }
        } else if (requestCode == loginRequestCode) {
            if (resultCode == RESULT_OK) {
                // The returned header map is not used. The call is made to write the new auth
                // cookie for the page now shown.
                buildHeaders(webView.getUrl());
            }
        } else if (requestCode == JsBridge.BASE_REQUEST_CODE) {
            // After a login or mobile binding that the page started, the page is told which action
            // succeeded.
            if (resultCode == RESULT_OK) {
                jsBridge.sendLoginResult(pageKey, "login");
            }
        } else if (requestCode == JsBridge.NEXT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                jsBridge.sendLoginResult(pageKey, "bindMobile");
            }
        }
    }

    /**
     * Back moves through the WebView's history first and leaves the activity only when there is
     * none.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_btn_left:
                // The page's "onback" handler gets the first chance. Only when it reports the
                // event as not handled does the activity go back in history or finish.
                if (!jsBridge.getCallback().runPageHandler(pageKey, "onback")) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.include_title_btn_right:

                // The page's share handler takes priority over the native share popup.
                if (!jsBridge.getCallback().runPageHandler(pageKey, "onymshare")) {
                    showShareDialog(v);
                }
                break;
            case R.id.submit:
                gotoWorkDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        // Without extras, none of the keys below can be read, so the activity shows a toast and
        // closes.
        if (getIntent().getExtras() == null) {
            DialogUtils.showToast(getApplicationContext(),"没有传入必须参数，请重试！");
            finish();
            return;
        }

        initTitleBar();
        initWebView();

        if (getIntent().getExtras().containsKey(URL_KEY)) {
            String url = getIntent().getExtras().getString(URL_KEY);

            // Relative paths are prefixed with the server base. A query "t" of the current
            // milliseconds is appended with "&" or "?". For example, "job/list?id=3" ends as base
            // + "job/list?id=3&t=<millis>", which makes each load bypass cached copies.
            if (!url.startsWith("http")) {
                url = "https://api.jobsite.example:443/" + url;
            }

            if (url.indexOf("?") != -1) {
                url += "&t=" + System.currentTimeMillis();
            } else {
                url += "?t=" + System.currentTimeMillis();
            }

            loadPage(url);

            LogUtil.debug("WebViewActivity","url:" + url);
        } else if (getIntent().getExtras().containsKey(HTML_KEY)) {
            // Raw HTML is used only when no URL extra is given. It is loaded with an empty base
            // URL.
            webView.loadDataWithBaseURL("", getIntent().getExtras()
                    .getString(HTML_KEY), "text/html", "UTF-8", "");
        }
    }

    /**
     * Hides the WebView, detaches its children and destroys it, so its resources are released with
     * the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Always adds the WebView User-Agent. The Authorization header and matching cookie are set
     * only when a token exists and isServerUrl accepts the URL. Otherwise every cookie is cleared,
     * so the token does not stay on non-server pages.
     */
    private HashMap<String, String> buildHeaders(String url) {
        HashMap<String, String> extraHeaders = new HashMap<String, String>();

        String authString = UserManager.getInstance().getAuthorization(this);

        if (!StringUtils.isEmpty(authString) && isServerUrl(url)) {
            extraHeaders.put("Authorization", authString);
            setAuthCookie(this, url, "Authorization=" + authString);
        } else {
            setAuthCookie(this, null, null);
        }

        extraHeaders.put("User-Agent", DeviceInfoUtil.getWebViewUserAgent(this));

        return extraHeaders;
    }

    /**
     * True only for an HTTPS URL whose host equals the server base host, ignoring case. Null or
     * empty URLs are rejected, and the port is not compared.
     */
    private static boolean isServerUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse("https://api.jobsite.example:443/");
        return "https".equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(value = 11)
    public void initWebView() {
        webView = (WebView) findViewById(R.id.webview);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay blocked while this setting is true.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);

        // Compatibility mode lets HTTPS pages load some HTTP content, on versions that provide the
        // mixed-content setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // The bridge gets its callback before it is exposed to the page, so JavaScript calls have
        // a handler from the first load.
        jsBridge = new JsBridge(this, webView);
        jsBridge.setCallback(new WebJsCallback(this));
        webView.addJavascriptInterface(jsBridge, "YmJSBridge");
        Log.e("YmJSBridge", jsBridge.toString());

        webView.addJavascriptInterface(new ShareJsBridge(), "yimi_activity_share");

        // If you enable wide viewport mode you should also use
        // setLoadWithOverviewMode() to zoom to show the entire content
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        //是否支持缩放
        webView.getSettings().setSupportZoom(true);
        if (DeviceUtil.supportsBuiltInZoom()) {
            // Enables the WebView to use pinch to zoom gestures.
            webView.getSettings().setBuiltInZoomControls(true);
            // Hide the on-screen zoom controls.
            webView.getSettings().setDisplayZoomControls(false);
        }

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The same User-Agent string is sent in buildHeaders, so the setting and the header match.
        webView.getSettings().setUserAgentString(DeviceInfoUtil.getWebViewUserAgent(this));

        // 隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        //------settings end----

        webView.setWebChromeClient(new WebViewChromeClient(WebViewActivity.this));

        webView.setDownloadListener(new WebDownloadListener(WebViewActivity.this));

        // The chrome client handles file choosing, the download listener handles downloads and the
        // page client handles navigation.
        webView.setWebViewClient(new WebPageClient(WebViewActivity.this));
    }

    // 清除所有cookie，有值时重新写入
    private void setAuthCookie(Context context, String url, String value) {
        // All cookies are removed first. A new one is written only when both url and value are
        // non-empty, and then the cookie store is synced.
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();

        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(value)) {
            cookieManager.setCookie(url, value);
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Parses an intent: URI and adds the browsable category. Clearing the component leaves the
     * choice of activity to the system's intent matching. The activity finishes only when the
     * start succeeds; parse or start errors are printed.
     */
    final void openIntentUri(String url) {
        try {
            Intent in = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            in.addCategory(Intent.CATEGORY_BROWSABLE);
            in.setComponent(null);
            startActivity(in);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

    }

    class ShareJsBridge {
        final WebViewActivity activity = WebViewActivity.this;

        @JavascriptInterface
        public boolean is_enable_network() {
            // A network type of 0 means offline. The page receives false, and a toast is shown.
            boolean status = DeviceInfoUtil.getNetworkType(WebViewActivity.this) == 0 ? false : true;
            if (!status) {
                showNetInvalidToast();
            }
            return status;
        }

        @JavascriptInterface
        public void share(final String imageUrl, final String title,
                          final String content) {
            // The three-argument form passes "0" as the target URL.
            share(imageUrl, title, content, "0");
        }

        @JavascriptInterface
        public void to_login() {
            gotoLogin();
        }

        @JavascriptInterface
        public void share(final String imageUrl, final String title,
                          final String content, final String targetUrl) {
            // The popup is built on the UI thread by posting to the WebView, because this method
            // runs on the bridge thread.
            webView.post(new SharePopupTask(this, targetUrl, imageUrl, title, content));
        }

        /**
         * The private constructor means only the outer activity creates this bridge.
         */
        private ShareJsBridge() {
        }
    }

    // 显示分享弹出框
    private void showShareDialog(View v) {
        // Fills a share item from the extras and builds its remark as a link to the page.
        MessageInfo item = new MessageInfo();
        item.setName("6");
        item.setUrl(getIntent().getExtras().getString("title"));
        item.setEmojiText("示例招聘－专业的工厂招聘平台");
        item.setTitle(getIntent().getExtras()
                .getString(QIYE_ID_KEY));
        String remark = getIntent().getExtras()
                .getString("url");
        // Only a relative URL is made absolute and gets qiye_id, job_id (each when not blank) and
        // an encoded txt_msg from the title. For example, "detail" with qiye "5", job "9" and
        // title "A B" gives base + "detail?qiye_id=5&job_id=9&txt_msg=A+B". A full URL keeps its
        // text.
        if (!remark.startsWith("http")) {
            remark = "https://api.jobsite.example:443/" + remark;

            String qiyeId = getIntent().getExtras()
                    .getString(QIYE_ID_KEY);

            if (!StringUtils.isBlank(qiyeId)) {
                String qiyeString = "qiye_id=" + qiyeId;
                if (remark.indexOf("?") != -1) {
                    remark += "&" + qiyeString;
                } else {
                    remark += "?" + qiyeString;
                }
            }

            String jobIdString = getIntent().getExtras()
                    .getString(JOB_ID_KEY);

            if (!StringUtils.isBlank(jobIdString)) {
                String jobid = "job_id=" + jobIdString;
                if (remark.indexOf("?") != -1) {
                    remark += "&" + jobid;
                } else {
                    remark += "?" + jobid;
                }
            }

            if (remark.indexOf("?") != -1) {
                try {
                    remark += "&txt_msg="
                            + URLEncoder.encode(getIntent().getExtras()
                            .getString("title"), "utf8");
                } catch (UnsupportedEncodingException e) {

                }
            } else {
                try {
                    remark += "?txt_msg="
                            + URLEncoder.encode(getIntent().getExtras()
                            .getString("title"), "utf8");
                } catch (UnsupportedEncodingException e) {

                }
            }
        }

        // Every share link, relative or absolute, gets a timestamp parameter at the end.
        if (remark.indexOf("?") != -1) {
            remark += "&t=" + System.currentTimeMillis();
        } else {
            remark += "?t=" + System.currentTimeMillis();
        }

        item.setRemark(remark);

        // Any popup already open is dismissed before a new one is shown.
        if (sharePopup != null) {
            sharePopup.dismiss();
        }

        sharePopup = new PopupShare(this);

        sharePopup.setShareItem(item);

        sharePopup.show(v);
    }

    /**
     * Offline, meaning a network type of 0, shows a toast and loads nothing. An empty URL is
     * ignored without a toast.
     */
    final void loadPage(String url) {
        int status = DeviceInfoUtil.getNetworkType(this);

        // 0 表示无可用网络
        if (status == 0) {
            showNetInvalidToast();
        } else if (!StringUtils.isEmpty(url)) {
            synCookies(this, url);
            // buildHeaders also resets the cookies, so the auth cookie is in place before this
            // request starts.
            webView.loadUrl(url, buildHeaders(url));

            LogUtil.debug(tag, "loading url:" + url + "  HeadMap:" + buildHeaders(url).keySet().toString());
        }
    }

    public static void synCookies(Context context, String url) {
    }
}
