/*
 * Shows the page named by the EXTRA_URL extra, titled by EXTRA_TITLE, in a WebView with the app's
 * bar and a JavaScript bridge. onCreate checks hasRequiredArgs first and only then builds the bar,
 * configures the WebView and loads the page, so without the URL extra the screen stays empty
 * behind a message dialog. Relative paths get ApiUrls.API_BASE_URL_PORT in front, and a network
 * type of 0 shows a dialog instead of loading. File choices from the page come back through
 * onActivityResult to the upload callback matching the Android version.
 */
package com.pelvano.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.net.ApiUrls;
import com.iss.yimi.util.DeviceUtil;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.JsBridge;
import com.pelvano.common.util.WebViewHelper;
import com.iss.yimi.util.DeviceInfoUtil;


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
    static final int REQUEST_FILE_CHOOSER = 1;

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
        // webView stays null when the required extras were missing, so teardown runs only if
        // initView ran; the view is hidden, emptied and destroyed after super.onDestroy.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void initTitleBar() {
        ButtonConfig buttonConfig = new ButtonConfig(R.mipmap.returnback, true,
                new WebViewBackListener(this));
        setLeftButton(buttonConfig);
        // getExtras is non-null here because hasRequiredArgs passed; a missing title is ignored by
        // setBarTitleColored.
        setBarTitleColored(getIntent().getExtras().getString(EXTRA_TITLE));
    }

    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
        WebViewHelper.configureWebView(this, webView);
        jsBridge = new JsBridge(this, webView);
        jsBridge.setCallback(new WebViewJsBridge(this));
        // The same bridge object is exposed to page scripts under two global names, YmJSBridge and
        // YpJSBridge.
        webView.addJavascriptInterface(jsBridge, "YmJSBridge");
        webView.addJavascriptInterface(jsBridge, "YpJSBridge");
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
        // Anything not starting with "http", which also covers "https", is treated as a server
        // path: "/news/1" becomes API_BASE_URL_PORT + "/news/1".
        if (!pageUrl.startsWith("http")) {
            pageUrl = ApiUrls.API_BASE_URL_PORT + pageUrl;
        }

        if (0 == DeviceInfoUtil.getNetworkType(this)) {
            DialogHelper.showMessageDialog(this, getResources().getString(R.string.net_invalidate));
        } else {
            webView.loadUrl(pageUrl, WebViewHelper.buildHeaders(this, pageUrl));
        }
    }


    public static void synCookies(Context context, String url) {


    }

    final void loadUrlWithCheck(String url) {
        // Uses the same offline check as loadUrlFromIntent; a blank url is ignored rather than
        // loaded.
        if (0 == DeviceInfoUtil.getNetworkType(this)) {
            DialogHelper.showMessageDialog(this, getResources().getString(R.string.net_invalidate));
        } else {
            if (com.pelvano.common.util.StringUtils.isNotBlank(url)) {
                synCookies(this, url);
                webView.loadUrl(url, WebViewHelper.buildHeaders(this, url));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Does not call super, so BasicActivity's REQUEST_CODE_REFRESH handling does not run here.
        // Each upload callback is answered once and then cleared. On Lollipop and later, a cancel
        // or missing data answers with an empty array; earlier versions get null.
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
        // Back walks the WebView's history first and leaves the screen only when there is none.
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
        // Confirm and cancel are wired to the reload and finish listeners, and dismissal to its
        // own listener.
        DialogHelper.showPromptWithCallbacks(this, 0, false, getString(R.string.error_disable_network), "确定",
                "取消", new WebViewReloadListener(this), new WebViewFinishListener(this), new WebViewDialogDismissListener(this), null);
    }
}
