/*
 * Asks the package manager for the package info of com.tencent.mm. NameNotFoundException means the
 * package is not installed.
 */
package com.pelvano.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * WeChat checks.
 */
public class WechatUtils {

    /** Whether the WeChat app (com.tencent.mm) is installed. */
    public static boolean isWechatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
