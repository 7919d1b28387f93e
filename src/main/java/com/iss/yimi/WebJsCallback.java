/*
 * Receives actions from page scripts through the JS bridge and later runs page-defined handlers
 * for the activity. onAction opens login or mobile binding for a result and records the page key.
 * It also stores whether custom share and back handlers are enabled along with their function
 * names, or closes the page. runPageHandler calls the stored function by name and returns whether
 * a custom handler ran for the given key.
 */
package com.iss.yimi;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;
import com.iss.yimi.util.JsBridge;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.account.LoginActivity;

import org.json.JSONObject;

class WebJsCallback implements JsBridge.JsCallback {
    final WebViewActivity activity;

    /**
     * Share and back handlers start disabled. They are enabled only when an onymshare or onback
     * action supplies customized true and a non-empty customizedName.
     */
    private boolean shareEnabled;
    private boolean backEnabled;
    private String shareCustomizedName;
    private String backCustomizedName;

    WebJsCallback(WebViewActivity activity) {
        this.activity = activity;

        shareEnabled = false;
        backEnabled = false;
    }

    @Override
    public void onAction(String action, String key, String params) {
        if (action.equals("login")) {
            activity.pageKey = key;
            activity.openActivityForResult(LoginActivity.class, null, JsBridge.BASE_REQUEST_CODE);
        } else if (action.equals("bindMobile")) {
            activity.pageKey = key;
            activity.openActivityForResult(
                    FirstVerifyMobileActivity.class, null, JsBridge.NEXT_REQUEST_CODE);
        } else if (action.equals("onymshare")) {
            activity.pageKey = key;

            try {
                JSONObject json = new JSONObject(params);
                shareEnabled = json.optBoolean("customized", false);
                int type = json.optInt("imgType", 0);
                // imgType 1 also switches the right title button to the help image, with the
                // activity as its click handler.
                if (type == 1) {
                    activity.setRightTitleButton(R.drawable.web_img_help, activity);
                }
                shareCustomizedName = json.optString("customizedName", "");
                if (StringUtils.isEmpty(shareCustomizedName)) {
                    shareEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals("onback")) {
            activity.pageKey = key;
            try {
                JSONObject json = new JSONObject(params);
                backEnabled = json.optBoolean("customized", false);
                backCustomizedName = json.optString("customizedName", "");
                if (StringUtils.isEmpty(backCustomizedName)) {
                    backEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals("back")) {
            activity.finish();
        }
    }

    @Override
    public boolean runPageHandler(String action, String key) {
        if (key.equals("onymshare")) {
            if (shareEnabled) {
                // For example, customizedName shareNow produces javascript:shareNow(), which is
                // loaded into the web view to call the page function.
                String script = "javascript:" + shareCustomizedName + "()";
                activity.webView.loadUrl(script);
            }

            return shareEnabled;
        } else if (key.equals("onback")) {
            if (backEnabled) {
                String script = "javascript:" + backCustomizedName + "()";
                activity.webView.loadUrl(script);
            }

            return backEnabled;
        }

        // Any other key is not handled here and returns false.
        return false;
    }
}
