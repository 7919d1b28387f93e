/*
 * Web screen that loads EXTRA_URL exactly as given, with no base-URL prefix, and offers requests
 * whose JSON replies go to callbacks named by a JavaScript callback name. onCreate reads a stored
 * page path from the vue_version preferences and checks the URL extra. It then sets up the
 * WebView, the title bar and the first page, in that order. The bar is shown with a back icon only
 * when EXTRA_TITLE is non-empty.
 */
package com.pelvano.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iss.yimi.R;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;
import com.iss.yimi.util.DeviceUtil;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.JsBridge;
import com.iss.yimi.util.DeviceInfoUtil;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.WebViewHelper;

import java.util.Map;

import org.json.JSONObject;

import com.iss.yimi.util.LogUtil;
import com.android.volley.Response;

public class WebViewLocalActivity  extends BasicActivity implements  View.OnClickListener{
    public static int RESULT_OK = -1;

    public static String EXTRA_TITLE = "type_title";
    public static String EXTRA_URL = "type_url";


    String pageParam;
    String pageUrl;
    WebView webView = null;
    String title;
    JsBridge jsBridge;


    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> uploadCallbackLollipop;
    static final int REQUEST_FILE_CHOOSER = 1;

    private Context context;
    private RelativeLayout titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_local);
        context = this;
        SharedPreferences sp = getSharedPreferences("vue_version", 0);
        // The default is the bundled asset index page. The vuePath field's null initializer runs
        // at construction, before onCreate, so this value is the one the field keeps.
        vuePath = sp.getString("path", "file:///android_asset/yupin/index.html#");
        if (hasRequiredArgs()) {
            // initView must run before initTitleBar, because initTitleBar uses the titleBar field
            // that initView assigns.
            initView();
            initTitleBar();
            loadLocalPage();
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

    private String vuePath = null;
    public void initTitleBar() {

        // An empty or null title hides the whole bar; otherwise the bar shows a back icon and the
        // title.
        if(StringUtils.isEmptyOrNull(getIntent().getExtras().getString(EXTRA_TITLE))){
            titleBar.setVisibility(View.GONE);
        }else{
            titleBar.setVisibility(View.VISIBLE);
            ButtonConfig buttonConfig = new ButtonConfig(R.mipmap.returnback, true,
                    new WebViewLocalBackListener(this));
            setLeftButton(buttonConfig);
            setBarTitle(getIntent().getExtras().getString(EXTRA_TITLE));
        }
    }

    public void initView() {
        // Sizes the WebView to the display width in pixels and full parent height, using
        // LinearLayout params.
        int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        titleBar = (RelativeLayout) findViewById(R.id.barContainer);
        titleBar.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                mScreenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        WebViewHelper.configureWebView(this, webView);
        //js<->android交互桥
        jsBridge = new JsBridge(this, webView);
        jsBridge.setCallback(new WebViewLocalJsBridge(this));
        // The same bridge is exposed under two global names, with its callback set to
        // WebViewLocalJsBridge before any page loads.
        webView.addJavascriptInterface(jsBridge, "YmJSBridge");
        webView.addJavascriptInterface(jsBridge, "YpJSBridge");
        webView.setWebChromeClient(new WebViewLocalChromeClient(this));
        webView.setDownloadListener(new WebViewLocalDownloadListener(this));
        webView.setWebViewClient(new WebViewLocalPageClient(this));
    }

    public boolean hasRequiredArgs() {
        boolean result = false;
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_URL)) {
                result = true;
            }
        }
        if (!result) {
            DialogHelper.showMessageDialog(this, "没有传入必须参数，请重试！");
        }
        return result;
    }

    private String currentUrl;

    public void loadLocalPage() {
        // The url is loaded exactly as passed; a network type of 0 shows a dialog instead.
        currentUrl = getIntent().getExtras().getString(EXTRA_URL);
        title = getIntent().getExtras().getString(EXTRA_TITLE);

        if (0 == DeviceInfoUtil.getNetworkType(this)) {
            DialogHelper.showMessageDialog(this, getResources().getString(R.string.net_invalidate));
        } else {
            LogUtil.warn("test", "mWebView url:" + currentUrl);
            webView.loadUrl(currentUrl, WebViewHelper.buildHeaders(this, currentUrl));
        }

        currentUrl.contains("/my/tagManage");
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.warn("test", "WebViewActivity onActivityResult requestCode:" + requestCode + "  resultCode:" + resultCode);
        // As in WebViewActivity, super is not called and each upload callback is answered once and
        // then cleared. A cancelled or empty result becomes an empty array on Lollipop and later,
        // or null before that.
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

    public void requestLocalApi(Map<String, String> params, String url, String jsCallbackName) {
        // Sends params to url with the default error listener. The reply passes through
        // ApiHelper.wrapCallback into a WebViewLocalDataCallback holding this activity and
        // jsCallbackName. params must be non-null, since its toString is logged first.
        LogUtil.warn("test", "params " + params.toString());
        Response.ErrorListener errorListener = DefaultErrorListener.getInstance();
        Response.Listener<JSONObject> dataCallback = ApiHelper.wrapCallback(
                new WebViewLocalDataCallback(this, jsCallbackName));
        ApiHelper.sendRequestWithMap(this, url, dataCallback, errorListener, params);
    }
    public void requestLocalApiWithExtra(Map<String, String> params, String url, String jsCallbackName,String extra) {
        // Same request, but the reply goes to a WebViewLocalTagCallback, which also carries extra.
        LogUtil.warn("test", "params " + params.toString());
        Response.ErrorListener errorListener = DefaultErrorListener.getInstance();
        Response.Listener<JSONObject> dataCallback = ApiHelper.wrapCallback(
                new WebViewLocalTagCallback(this, jsCallbackName, extra));
        ApiHelper.sendRequestWithMap(this, url, dataCallback, errorListener, params);
    }

    JSONObject params = new JSONObject();

}
