/*
 * Keeps links inside the lottery WebView: URLs on the same host as ApiUrls.initRotateUrl() are
 * loaded with the activity's auth headers, and all others are loaded plainly. When a page
 * finishes, the progress view is hidden and network images are allowed again. A load error stops
 * the page, clears the view and shows the activity's network error view.
 */
package com.iss.yimi.activity.service;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iss.yimi.R;
import com.iss.yimi.config.ApiUrls;

class LotteryWebViewClient extends WebViewClient
 {
	final LotteryActivity activity;
	LotteryWebViewClient(LotteryActivity activity){
  	  this.activity = activity;
    }
	 @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 // A null URL gives a null host and falls to the plain load; host comparison ignores case.
		 String host = url == null ? null : Uri.parse(url).getHost();
		 if (host != null && host.equalsIgnoreCase(Uri.parse(ApiUrls.initRotateUrl()).getHost())) {
			 view.loadUrl(url,activity.getAuthHeaders());
		 } else {
			 view.loadUrl(url);
		 }
         // The client has already loaded the URL itself, so the WebView must not load it again.
         return true;
     }

     @Override
     public void onPageFinished(WebView view, String url) {
 		try {
 			// Guarded so that a missing progress view cannot stop the rest of the page-finished
 			// handling.
 			activity.findViewById(R.id.progress).setVisibility(View.GONE);
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
         // Lifts any network image blocking once the page has loaded.
         activity.webView.getSettings().setBlockNetworkImage(false);
         super.onPageFinished(view, url);
     }

     @Override
     public void onPageStarted(WebView view, String url, Bitmap favicon) {
         super.onPageStarted(view, url, favicon);
     }

     @SuppressWarnings("deprecation")
     @Override
     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

         // Any exception while showing the error page is swallowed, so error handling itself
         // cannot crash the activity.
         try {
             // 先停止加载网页
             view.stopLoading();
             // 然后，清除当前WebView
             view.clearView();
             // 最后，显示加载失败的页面
             activity.showNetworkError();
         } catch (Exception e) {
         }
     }
  }
