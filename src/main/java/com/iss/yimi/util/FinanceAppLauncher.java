/*
 * Checks whether a given package is installed, and opens the finance app, or a web download page
 * if the app is missing.
 */
package com.iss.yimi.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class FinanceAppLauncher {

    /**
     * The package name that isFinanceInstalled checks and openFinanceApp launches.
     */
    private static String financePackage = "finance.yimi.com.finance";

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // An empty or null name returns false without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            // No flags, so packages removed with their data kept are not counted as
            // installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开金融程序，未安装时打开下载页面
     */
    public static void openFinanceApp(Context context) {
        if (isFinanceInstalled(context)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(financePackage);
            context.startActivity(intent);
        } else {
            // The page opens in whichever app handles ACTION_VIEW for this URI.
            Uri uri = Uri.parse("http://www.app-download.example/download.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    public static boolean isFinanceInstalled(Context context) {
        return isPackageInstalled(context, financePackage);
    }

}
