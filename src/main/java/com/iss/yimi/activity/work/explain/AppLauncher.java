package com.iss.yimi.activity.work.explain;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import java.util.List;

public class AppLauncher {

	public static int REQUEST_CODE_FIRST = 2000;
	public static int REQUEST_CODE_SECOND = 2001;
	
	/**
	 * 打开理财app or market
	 */
	public static void openFinanceApp(Context context, Handler handler) {
		String appPackage = "finance.yimi.com.finance";
		openApp(context, appPackage, handler);
	}

	
	/**
	 * 打开action 为“android.intent.category.LAUNCHER”
	 * 
	 * @param appPackage
	 * 包名
	 */
	public static void openApp(Context context, String appPackage, Handler handler) {
		PackageInfo pi;
		try {
			// When the package is absent this throws NameNotFoundException, which sends the flow
			// to the market page instead of continuing.
			pi = context.getPackageManager().getPackageInfo(appPackage, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// not install
			openInMarket(context);
			return;
		}
		if (pi == null)
			return;

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);

		List<ResolveInfo> apps = context.getPackageManager()
				.queryIntentActivities(resolveIntent, 0);

		// Only the first launcher activity found is used; if the package declares none, nothing
		// starts and no error is raised.
		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null) {
			String packageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			ComponentName cn = new ComponentName(packageName, className);

			intent.setComponent(cn);
			context.startActivity(intent);
		}
	}

	/**
	 * 到市场下载
	 */
	private static void openInMarket(Context context) {
		Uri uri = Uri.parse("market://details?id=" + "finance.yimi.com.finance");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(it);
		} catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
		}
	}
	
	public static String getLastPathSegment(String url){
		// lastIndexOf gives -1 when there is no slash, so the whole string is returned;
		// "a/b/c.png" gives "c.png", and a trailing slash gives an empty string.
		return url.substring(url.lastIndexOf("/") + 1);
    }
	
}
