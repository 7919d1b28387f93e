/*
 * Opens the launcher activity of one fixed package, or that package's market details page when it
 * is not installed, and also trims a path to its last segment. startYimiFinanceApp passes the
 * fixed name to doStartApplicationWithPackageName, which looks the package up, resolves its
 * launcher activity and starts it by explicit component.
 */
package com.iss.yimi.activity.work.util;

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

public class APPUtils {

	public static int DOWNLOAD_SUCCESS = 2000;
	public static int DOWNLOAD_FAILE = 2001;
	
	public static void startYimiFinanceApp(Context context,Handler mhandler){
		String packageName = "finance.yimi.com.finance";
		//启动该app，未安装时打开市场
		doStartApplicationWithPackageName(context,packageName,mhandler);
	}
	
	/**
	 * 应用启动
	 */
	public static void doStartApplicationWithPackageName(Context context,String packageName,Handler mhandler) {
		// 通过包名获取此APP信息
		PackageInfo packageinfo = null;
		try {
			packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Only reached when the package is not installed; packageinfo stays null, so the
			// method returns right after the market page is opened.
			openChrome(context);
		}
		if (packageinfo == null) {
			return;
		}
		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageinfo.packageName);
		// 通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
		// Takes the first launcher activity found; when the package declares none, the list is
		// empty and nothing is started, with no error.
		ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.get(0);
		if (resolveinfo != null) {
			// packagename = 参数packname
			String launcherPackageName = resolveinfo.activityInfo.packageName;
			// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
			String className = resolveinfo.activityInfo.name;
			// LAUNCHER Intent
			Intent intent_act = new Intent(Intent.ACTION_MAIN);
			intent_act.addCategory(Intent.CATEGORY_LAUNCHER);
			// 设置ComponentName参数1:packagename参数2:MainActivity路径
			ComponentName cn = new ComponentName(launcherPackageName, className);
			// An explicit component sends the start to exactly that activity instead of letting
			// the system choose.
			intent_act.setComponent(cn);
			context.startActivity(intent_act);
		}
	}
	/**
	 * 打开市场
	 */
	private static void openChrome(Context context) {
		String packageName = "finance.yimi.com.finance";
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			// With no app that handles market: links this throws ActivityNotFoundException, which
			// is only printed, so the user sees nothing.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**传入全名  返回截取后的字符*/
	public static String getSubpath(String path)
	{ 
		// lastIndexOf gives -1 when there is no slash, so the whole string is returned;
		// "a/b/c.png" gives "c.png" and "a/b/" gives an empty string.
		String name=path.substring(path.lastIndexOf("/")+1); 
		return name; 
	}
}
