package com.pelvano.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.DeviceInfo;
import com.iss.yimi.util.DeviceUtil;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.JsBridge;
import com.iss.yimi.util.DeviceInfoUtil;

import java.util.HashMap;

public class WebViewActivity extends BasicActivity implements View.OnClickListener {
    public static int RESULT_OK = -1;

    public static String EXTRA_TITLE = "type_title";
    public static String EXTRA_URL = "type_url";


    String baseUrl;
    WebView webView = null;
    String url;
    String title;
    JsBridge jsBridge;


    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> uploadCallbackLollipop;
    private static final int REQUEST_FILE_CHOOSER = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if (hasRequiredArgs()) {
            initTitleBar();
            initView();
            loadUrlFromIntent();
        }

    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void initTitleBar() {
        ButtonConfig buttonConfig = new ButtonConfig(R.mipmap.returnback, true,
                new WebViewBackListener(this));
        onCommentAction(buttonConfig);
        setBarTitleColored(getIntent().getExtras().getString(EXTRA_TITLE));
    }

    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // 设置页面任意比例缩放
        webView.getSettings().setUseWideViewPort(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 設置允許webview加載http內容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        jsBridge = new JsBridge(this, webView);
        jsBridge.setCallback(new WebViewJsBridge(this));
        webView.addJavascriptInterface(jsBridge, "YmJSBridge");
        webView.addJavascriptInterface(jsBridge, "YpJSBridge");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        if (DeviceUtil.isHoneycombOrLater()) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUserAgentString(DeviceInfo.getWebViewUserAgent(this));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setDownloadListener(new WebViewDownloadListener(this));
        webView.setWebViewClient(new WebViewPageClient(this));
    }

    public boolean hasRequiredArgs() {
        boolean result = false;
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_URL)) {
                result = true;
            }
        }
        if (!result) {
            DialogHelper.showMessageDialog(getApplicationContext(), "没有传入必须参数，请重试！");
        }
        return result;
    }

    public void loadUrlFromIntent() {
        String pageUrl = getIntent().getExtras().getString(EXTRA_URL);
        title = getIntent().getExtras().getString(EXTRA_TITLE);
        if (!pageUrl.startsWith("http")) {
            pageUrl = ApiUrls.API_BASE_URL_PORT + pageUrl;
        }

        if (0 == DeviceInfoUtil.getNetworkType(this)) {
            DialogHelper.showMessageDialog(this, getResources().getString(R.string.net_invalidate));
        } else {
            webView.loadUrl(pageUrl, buildHeaders(pageUrl));
        }
    }


    private HashMap<String, String> buildHeaders(String url) {

        HashMap<String, String> headers = new HashMap<>();
        String token = UserManager.getInstance().getAuthorization(this);

        if (!StringUtils.isEmpty(token)) {
            headers.put("Authorization", token);
            setCookies(this, url, "Authorization=" + token);
        } else {
            setCookies(this, null, null);
        }
        headers.put("User-Agent", DeviceInfo.getWebViewUserAgent(this));
        return headers;
    }

    public static void synCookies(Context context, String url) {


    }

    private void setCookies(Context context, String url, String cookie) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        if (com.pelvano.common.util.StringUtils.isNotBlank(url) && com.pelvano.common.util.StringUtils.isNotBlank(cookie)) {
            cookieManager.setCookie(url, cookie);
        }
        CookieSyncManager.getInstance().sync();
    }


    final void loadUrlWithCheck(String url) {
        if (0 == DeviceInfoUtil.getNetworkType(this)) {
            DialogHelper.showMessageDialog(this, getResources().getString(R.string.net_invalidate));
        } else {
            if (com.pelvano.common.util.StringUtils.isNotBlank(url)) {
                synCookies(this, url);
                webView.loadUrl(url, buildHeaders(url));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE_CHOOSER) {

            if (DeviceUtil.isLollipopOrLater()) {
                if (null == uploadCallbackLollipop) return;

                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (result != null) {
                    uploadCallbackLollipop.onReceiveValue(new Uri[]{result});
                } else {
                    uploadCallbackLollipop.onReceiveValue(new Uri[0]);
                }
                uploadCallbackLollipop = null;
            } else {
                if (null == uploadCallback) return;

                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }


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
        v.getId();
    }


    private void showNetworkError(){
        DialogHelper.showPromptWithCallbacks(this, 0, false, getString(R.string.error_disable_network), "确定",
                "取消", new WebViewReloadListener(this), new WebViewFinishListener(this), new WebViewDialogDismissListener(this), null);
    }
}
