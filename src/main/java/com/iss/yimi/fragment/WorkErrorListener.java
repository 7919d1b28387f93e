package com.iss.yimi.fragment;

import android.app.Activity;

import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.AppManager;
import com.pelvano.common.util.ToastUtil;
import com.iss.yimi.util.LogUtil;

/**
 * Handles errors for WorkFragmentV4 requests. Counting the request as finished and stopLoading run
 * for every error, while only network, timeout and server errors get a toast.
 */
class WorkErrorListener extends DefaultErrorListener {
    final WorkFragmentV4 owner;

    WorkErrorListener(WorkFragmentV4 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The request ends before the type checks, so errors that get no toast end it too.
        owner.lastRequestId++;
        owner.stopLoading();
        if (error instanceof NetworkError) {
            LogUtil.warn("test", "DefaultErrorListener NetworkError");
            ToastUtil.show(AppManager.getInstance().getCurrentActivity(), "网络不给力，请稍后再试");
        } else if(error instanceof TimeoutError) {
            LogUtil.warn("test", "DefaultErrorListener TimeoutError");
            ToastUtil.show(AppManager.getInstance().getCurrentActivity(), "网络不给力，请稍后再试");
        }
        else if(error instanceof ServerError) {
            LogUtil.warn("test", "DefaultErrorListener ServerError");
            ToastUtil.show(AppManager.getInstance().getCurrentActivity(), "服务器出错，请稍后再试");
        }
        // postMessage(2) is sent only when the current activity is a BasicActivity.
        Activity activity = AppManager.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof BasicActivity)
        {
            ((BasicActivity)activity).postMessage(2);
        }
    }
}
