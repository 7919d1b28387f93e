/*
 * Shows short toasts. Every overload ends in show. showText and showRes need no caller context
 * because they rely on AppContext.application holding a usable context when they are called.
 */
package com.pelvano.common.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.common.AppContext;

/**
 * Short toasts, from any context or from the running application.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void makeToast(Activity activity, String msg) {
        show(activity, msg);
    }

    public static void showText(String msg) {
        show(AppContext.application, msg);
    }

    public static void showRes(int resId) {
        showToast(AppContext.application, resId);
    }
}
