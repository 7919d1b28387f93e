/*
 * Carries one page request from JsBridge.invoke and, when run on the WebView's thread, dispatches
 * it by action name. ymshare and getUserInfo run JsBridge methods, getUserMailList goes to the
 * no-op onEmpty, and a fixed set of other names is forwarded unchanged to the bridge's callback.
 * Unlisted actions are ignored.
 */
package com.iss.yimi.util;

class JsInvokeTask implements Runnable {
    final String action;
    final String sign;
    final String json;
    final JsBridge owner;

    JsInvokeTask(JsBridge owner, String action, String sign, String json) {
        this.owner = owner;
        this.action = action;
        this.sign = sign;
        this.json = json;
    }

    @Override
    public void run() {
        // Names are compared case-sensitively with equals, so onback and back, or ymshare and
        // onymshare, are separate actions.
        if (action.equals("ymshare")) {
            owner.share(action, sign, json);
        } else if (action.equals("getUserInfo")) {
            owner.getUserInfo(action, sign, json);
        } else if (action.equals("getUserMailList")) {
            owner.onEmpty(action, sign, json);
        } else if (action.equals("onymshare")) {
            // The callback is read when the task runs, so one set after invoke but before the run
            // still receives the action; while it is null the action is dropped silently.
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("onback")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("login") || action.equals("bindMobile")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("onAvatar")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("back")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("getArticle")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("getCommentList")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("comment")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("DelComment")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("addPraise")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("DelPraise")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        } else if (action.equals("yimidialog")) {
            if (owner.callback != null) {
                owner.callback.onAction(action, sign, json);
            }
        }

    }

}
