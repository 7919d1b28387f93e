/*
 * Lets JavaScript in a WebView call native code and receive answers. The page calls invoke,
 * exposed through @JavascriptInterface, which wraps the request in a JsInvokeTask posted to the
 * WebView. That task either calls share or getUserInfo here or passes the action to the JsCallback
 * the host sets. Answers go back by loading javascript: URLs, mostly YmClient.call with the
 * request's sign and a JSON payload, or a page function named by the caller. Each public send
 * method returns false.
 */
package com.iss.yimi.util;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    String TAG = JsBridge.class.getName();

    public static int BASE_REQUEST_CODE = 20000;

    public static int NEXT_REQUEST_CODE = BASE_REQUEST_CODE + 1;

    /**
     * Only one share popup is kept; a new popup request dismisses the previous one before showing
     * its own.
     */
    private PopupShare sharePopup;
    /**
     * Package-visible so JsInvokeTask can read it. It may stay null, in which case forwarded
     * actions are dropped.
     */
    JsCallback callback;
    private BaseActivity activity;
    private WebView webView;

    public JsBridge(BaseActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Maps the JSON fields this way: title goes to the url and content to the emoji text, both
     * URL-decoded; imgPath goes to desc, falling back to a fixed image; address goes to the remark
     * and type to shareText. Type 11 shares straight to WeChat, 12 to WeChat moments, and anything
     * else opens the share popup. Any parse or share failure is printed and ignored.
     */
    void share(String name, String sign, String json) {
        try {
            MessageInfo msg = new MessageInfo();
            JSONObject data = new JSONObject(json);
            String url = URLDecoder.decode(data.optString("title", ""));
            String text = URLDecoder.decode(data.optString("content", ""));
            String desc = data.optString("imgPath", "https://img.app.example/Blog/Icon-Small-50@2x.png");
            String address = data.optString("address", "");
            String shareText = data.optString("type", "");
            msg.setShareText(shareText);
            msg.setUrl(url);
            msg.setEmojiText(text);
            msg.setRemark(address);
            msg.setDesc(desc);
            msg.setName("6");

            if ("11".equals(shareText)) { // weixin
                msg.setType(4);
                ShareHelper.share(activity, SHARE_MEDIA.WEIXIN, msg, null);
            } else if ("12".equals(shareText)) { // weixinCircle
                msg.setType(1);
                ShareHelper.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, msg, null);
            } else {
                if (sharePopup != null) {
                    sharePopup.dismiss();

                }
                sharePopup = new PopupShare(activity);
                sharePopup.setShareItem(msg);
                sharePopup.show(activity.getWindow().getDecorView());
            }


        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    @JavascriptInterface
    public void invoke(String action, String sign, String json) {

        LogUtil.error(TAG, "invoke name:" + action + "  sign:" + sign + "  json:" + json);

        // JavaScript interface methods run on a WebView background thread, so the work is posted
        // to the WebView's own thread before any view is touched.
        webView.post(new JsInvokeTask(this, action, sign, json));

    }

    public JsCallback getCallback() {
        return callback;
    }

    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }

    void getUserInfo(String name, String sign, String json) {
        try {

            UserProfile model = UserManager.getInstance().loadUser(activity.getApplicationContext());

            JSONObject dataMy = new JSONObject();
            if (model != null) {
                String mobile = model.getMobile();
                String userName = model.getUserName();
                String sex = "";
                // Sex 1 maps to 男, 2 maps to 女, and any other value gives an empty string. With no
                // stored user the payload is an empty object.
                if (model.getSex() == 1)
                    sex = "男";
                else if (model.getSex() == 2)
                    sex = "女";
                String nickName = model.getNickName();
                String birthday = model.getBirthday();
                String account = model.getAccount();
                dataMy.put("mobile", mobile);
                dataMy.put("userName", userName);
                dataMy.put("sex", sex);
                dataMy.put("nickName", nickName);
                dataMy.put("birthday", birthday);
                dataMy.put("account", account);
                dataMy.put("avatar", model.getAvatar());
                LogUtil.error(TAG, "invoke getUserInfo json:" + dataMy.toString());
            }
            // Both the sign and the JSON go through escapeJsString, so they stay inside their
            // double-quoted JavaScript strings.
            String callName = escapeJsString(sign);
            String call = String.format("javascript:YmClient.call(\"%s\",\"%s\")", callName, escapeJsString(dataMy.toString()));
            LogUtil.error(TAG, "invoke getUserInfo call1:" + call);
            webView.loadUrl(call);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * Does nothing; the page gets no reply.
     */
    final void onEmpty(String name, String sign, String json) {

    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }


    public boolean invokeCallback(String name) {
        String call = String.format("javascript:%s()", name);
        LogUtil.error(TAG, "invoke callback call:" + call);
        webView.loadUrl(call);
        return false;
    }


    public boolean invokeCallbackWithArgs(String name, Integer code, boolean buy) {

        // Example: name pay, code 1 and buy true give javascript:pay(1,true). A null code appears
        // as null.
        String call = String.format("javascript:%s(" + code + "," + buy + ")", name);
        LogUtil.error(TAG, "invoke callback call:" + call);
        webView.loadUrl(call);
        return false;
    }

    public boolean sendLoginResult(String name, String action) {

        // Only login and bindMobile produce a reply; any other action returns false with nothing
        // sent.
        if (action.equals("login") || action.equals("bindMobile")) {
            UserProfile model = UserManager.getInstance().loadUser(activity.getApplicationContext());

            JSONObject dataMy = new JSONObject();
            try {
                if (model != null) {

                    String mobile = model.getMobile();
                    String userName = model.getUserName();
                    String sex = "";
                    if (model.getSex() == 1)
                        sex = "男";
                    else if (model.getSex() == 2)
                        sex = "女";
                    String nickName = model.getNickName();
                    String birthday = model.getBirthday();
                    String account = model.getAccount();
                    boolean isLogin = true;
                    dataMy.put("mobile", mobile);
                    dataMy.put("isLogin", isLogin);
                    dataMy.put("userName", userName);
                    dataMy.put("sex", sex);
                    dataMy.put("nickName", nickName);
                    dataMy.put("birthday", birthday);
                    dataMy.put("account", account);
                    dataMy.put("avatar", model.getAvatar());
                    LogUtil.error(TAG, "invoke getUserInfo json:" + dataMy.toString());

                } else {
                    // Without a stored user the payload is {"isLogin":false}. A JSONException
                    // still lets the reply go out with whatever fields were already added.
                    dataMy.put("isLogin", false);
                }
            } catch (JSONException t) {

            }

            String call = String.format("javascript:YmClient.call(\"%s\",\"%s\")", escapeJsString(name), escapeJsString(dataMy.toString()));
            LogUtil.error(TAG, "invoke login call:" + call);
            webView.loadUrl(call);
        }
        return false;
    }

    public boolean invokeCallbackJson(String name, String call, JSONObject obj) {
        // Only these six article and comment calls are answered. The payload skips escapeJsString
        // and is rewritten by the replace chain below.
        if (call.equals("getArticle") || call.equals("getCommentList")
                || call.equals("comment") || call.equals("DelComment")
                || call.equals("addPraise") || call.equals("DelPraise")) {
            String str = obj.toString();
            LogUtil.error(TAG, "str" + ":" + str);
            // The replacements run in order. % becomes %2525, and literal \t pairs are removed.
            // &lt;, &gt; and &quot; turn back into characters. A literal \r\n gets an extra level
            // of backslashes, every double quote gets a backslash, and a last pass turns two
            // backslashes before a quote into three. Example: {"a":"b"} becomes {\"a\":\"b\"},
            // which fits inside the second quoted argument.
            String strs = str.replace("%", "%2525").replace("\\t", "").replace("&lt;", "<").replace("&gt;",
                    ">").replace("&quot;", "\\\"").replace("\\r\\n", "\\\\r\\\\n").replace("\"", "\\\"").replace("\\\\\"", "\\\\\\\"");
            String calls = String.format("javascript:YmClient.call(\"%s\",\"%s\")", escapeJsString(name), strs);
            LogUtil.error(TAG, "invoke " + call + " call:" + calls);
            webView.loadUrl(calls);

        }
        return false;
    }

    public interface JsCallback {

        /**
         * Receives every action that JsInvokeTask forwards, with the page's sign and raw JSON.
         */
        void onAction(String name, String sign, String json);

        boolean runPageHandler(String action, String sign);
    }

}
