/*
 * A Volley error handler that the app shares through static instances instead of making one per
 * request. It looks up the foreground activity through AppManager twice: once for the toast and
 * again to reach BasicActivity.postMessage.
 */
package com.pelvano.common.net;

import android.app.Activity;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.util.AppManager;
import com.pelvano.common.util.ToastUtil;

/**
 * Shows a toast for network, timeout and server errors; other VolleyError types show none. In
 * every case the current BasicActivity then gets postMessage(2), the same call MultipartRequest
 * makes after a delivered response.
 */
public class DefaultErrorListener implements Response.ErrorListener {

    /**
     * _default and _defaultImage are two separate objects of the same class, so they handle errors
     * identically and differ only in identity.
     */
    public static DefaultErrorListener _default = new DefaultErrorListener();

    public static DefaultErrorListener _defaultImage = new DefaultErrorListener();

    public static DefaultErrorListener getDefault() {
        return _default;
    }

    public static Response.ErrorListener getDefaultImage() {
        return _defaultImage;
    }

    /**
     * getDefault, getInstance and create all return the same _default object; none of them builds
     * a new one.
     */
    public static DefaultErrorListener getInstance() {
        return _default;
    }

    public static DefaultErrorListener create() {
        return _default;
    }

    /** The listener for image requests, as getDefaultImage. */
    public static Response.ErrorListener getDefaultListener() {
        return _defaultImage;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The types are tested in this order. In Volley, NoConnectionError extends NetworkError,
        // so a missing connection also lands here. Network and timeout errors show the same
        // message.
        if (error instanceof NetworkError) {
            LogUtil.log("test", "DefaultErrorListener NetworkError");
            ToastUtil.makeToast(
                    AppManager.getInstance().getCurrentActivity(), "网络不给力，请稍后再试");
        } else if (error instanceof TimeoutError) {
            LogUtil.log("test", "DefaultErrorListener TimeoutError");
            ToastUtil.makeToast(
                    AppManager.getInstance().getCurrentActivity(), "网络不给力，请稍后再试");
        } else if (error instanceof ServerError) {
            LogUtil.log("test", "DefaultErrorListener ServerError");
            ToastUtil.makeToast(
                    AppManager.getInstance().getCurrentActivity(), "服务器出错，请稍后再试");
        }
        // Fetched again after the toast. If there is no current activity, or it is not a
        // BasicActivity, nothing is posted.
        Activity activity = AppManager.getInstance().getCurrentActivity();
        if (activity != null) {
            if (activity instanceof BasicActivity) {
                ((BasicActivity) activity).postMessage(2);
            }
        }
    }
}
