/*
 * Turns named actions sent from a lottery web page over the JS bridge into native steps: closing
 * the screen, showing a prompt with the prize name in orange, opening mobile verification, or
 * registering page functions for share and back. The registration actions fill per-instance flags
 * and function names that runPageHandler reads later, so native share or back reaches the page
 * only after the page has registered a function for it.
 */
package com.iss.yimi.activity.service;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstVerifyMobileActivity;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.JsBridge;
import com.pelvano.common.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Handles bridge calls from the lottery web page: closing the page, a prompt dialog, mobile
 * binding, and the page's own share and back functions.
 */
class LotteryJsHandler implements JsBridge.JsCallback {
    /**
     * Owning screen: it supplies finish(), resources for the dialog, the bridgeTarget field
     * written by the dialog and bind actions, and the webView that runPageHandler drives.
     */
    final LotteryDetailActivityV7 activity;

    LotteryJsHandler(LotteryDetailActivityV7 activity){
        this.activity = activity;
        // Both start disabled. While disabled, runPageHandler returns false and calls nothing in the
        // page.
        shareEnabled = false;
        backEnabled = false;
    }

    /**
     * Dispatches on the action name, and an unknown name does nothing. If a JSON body fails to
     * parse, the exception is caught and logged, so no dialog appears and any earlier share or
     * back registration stays as it was.
     */
    @Override
    public void onAction(String action, String target, String jsonStr) {
        Log.i("test", "test mName:" + action + "  mSign:" + target + "  mJson:" + jsonStr);
        if (action.equals("back")) {
            activity.finish();
        } else if (action.equals("yimidialog")) {
            activity.bridgeTarget = target;
            try {
                JSONObject jo = new JSONObject(jsonStr);
                // Only the three display texts and the trophy name are URL-decoded; tag and the
                // two function names are passed on as received.
                String content = URLDecoder.decode(jo.optString("content", ""));
                String oktxt = URLDecoder.decode(jo.optString("oktxt", ""));
                String canceltxt = URLDecoder.decode(jo.optString("canceltxt", ""));
                String tag = jo.optString("tag", "");
                String okFuncName = jo.optString("okFuncName", "");
                String cancelFuncName = jo.optString("cancelFuncName", "");
                String trophyName = URLDecoder.decode(jo.optString("trophy_name", ""));
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(content);
                if (!StringUtils.isEmpty(trophyName)) {
                    // Only the first occurrence of the trophy name in the content is coloured.
                    // Example: content "You won a Cup" and trophy "Cup" give index 10 and a span
                    // over 10..13; a trophy that is not in the content gives -1 and no span.
                    int trans = content.indexOf(trophyName);
                    if (trans >= 0 && trans + trophyName.length() <= content.length()) {
                        ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.app_orange)), trans, trans + trophyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // The OK listener gets this handler, the OK function name and the tag; the cancel
                // listener gets this handler and the cancel function name.
                DialogUtils.showSpannablePromptDialogV3(activity, 0, false,
                        activity.getString(R.string.prompt), ssb,
                        oktxt, canceltxt, new MenuEntryClickListener(this, okFuncName, tag),
                        new MenuKeywordClickListener(this, cancelFuncName), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals("bindMobile")) {
            activity.bridgeTarget = target;
            activity.openActivityForResult(FirstVerifyMobileActivity.class, null,
                    JsBridge.NEXT_REQUEST_CODE);
        } else if (action.equals("onymshare")) {
            try {
                JSONObject jo = new JSONObject(jsonStr);
                // Share goes to the page only when it sends customized true together with a
                // non-empty customizedName; if either is missing, share stays disabled.
                shareEnabled = jo.optBoolean("customized", false);
                shareJsFunc = jo.optString("customizedName", "");
                if (StringUtils.isEmpty(shareJsFunc)) {
                    shareEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals("onback")) {
            try {
                JSONObject jo = new JSONObject(jsonStr);
                backEnabled = jo.optBoolean("customized", false);
                backJsFunc = jo.optString("customizedName", "");
                if (StringUtils.isEmpty(backJsFunc)) {
                    backEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean runPageHandler(String callback, String action) {
        // Returns whether the page took over the action. Example: once onymshare has registered
        // customizedName "doShare", this loads "javascript:doShare()" and returns true; before
        // that it returns false and leaves the page alone.
        if (action.equals("onymshare")) {
            if (shareEnabled) {
                String call = "javascript:" + shareJsFunc + "()";
                activity.webView.loadUrl(call);
            }
            return shareEnabled;

        } else if (action.equals("onback")) {
            if (backEnabled) {
                String call = "javascript:" + backJsFunc + "()";
                activity.webView.loadUrl(call);
            }
            return backEnabled;
        }

        return false;
    }

    private boolean shareEnabled;
    private boolean backEnabled;
    private String shareJsFunc;
    private String backJsFunc;
}
