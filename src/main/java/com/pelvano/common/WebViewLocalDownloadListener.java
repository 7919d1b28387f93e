package com.pelvano.common;

/**
 * Downloads a file the local page links to, as WebViewDownloadListener does for the web page.
 */
class WebViewLocalDownloadListener extends WebViewDownloadListener {

    WebViewLocalDownloadListener(WebViewLocalActivity activity) {
        super(activity);
    }
}
