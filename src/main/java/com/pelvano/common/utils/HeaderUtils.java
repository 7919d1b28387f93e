/*
 * Builds the HTTP header map and user-agent strings for requests. getHeader calls getUserAgent,
 * which joins the app version name, device model, OS release, a device id and the UMENG_CHANNEL
 * manifest meta-data. The device id is cached in the SAVE_IMEI preferences under "imei". On first
 * use it is read from telephony only when the need_check_permission flag is false and
 * READ_PHONE_STATE is granted; otherwise it falls back to a random UUID kept under "UDID" in the
 * same file, so the id stays the same across calls.
 */
package com.pelvano.common.utils;

import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.StringUtils;
import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * http header 所需工具方法
 * 
 */
public class HeaderUtils {

	/**
	 * Name of the preferences file that holds both the "imei" and "UDID" keys.
	 */
	private static final String SAVE_IMEI = "SAVE_IMEI";

	// 获取HTTP请求需要的header
	public static Map<String, String> getHeader(Context context) {

		Map<String, String> header = new HashMap<String, String>();
		header.put("User-Agent", getUserAgent(context));
		String auth = UserManager.getInitialize().getAuthorization(context);
		// The Authorization header is added only when the user manager returns a non-blank value.
		if (!StringUtils.isBlank(auth)) {
			header.put("Authorization", auth);
		}
        header.put("platfrom","yimiwork");
		LogUtil.log("test", "header keys:" + header.keySet().toString());
		return header;
	}

	/**
	 * 获取系统配置信息 作为 header 的 User-Agent
	 */
	public static String getUserAgent(Context context) {
		// Produces the form YIMI/<versionName> (device:<model>; os:Android<release>; sn:<id>;
		// channel:<meta>).
		StringBuffer sbBuffer = new StringBuffer();
		// user agent 规范：
		// product/productVersion (extProp1; extProp1; extProp1; ...)
		sbBuffer.append("YIMI/").append(getAppVersion(context)).append(" (")
				.append("device:").append(getMode()).append("; ")
				.append("os:Android").append(getOsVersion()).append("; ")
				.append("sn:").append(getIMEI(context)).append("; ")
				.append("channel:")
				.append(getMetaDataApplication(context, "UMENG_CHANNEL"))
				.append(")");

		return sbBuffer.toString();
	}

	/**
	 * yimi_WV
	 * 获取系统配置信息 作为 header 的 User-Agent
	 */
	@RequiresPermission("android.permission.READ_PHONE_STATE")
	public static String getUserAgent_WV(Context context) {
		// Identical to getUserAgent except that the product token is YIMI_WV.
		StringBuffer sbBuffer = new StringBuffer();
		// user agent 规范：
		// product/productVersion (extProp1; extProp1; extProp1; ...)
		sbBuffer.append("YIMI_WV/").append(getAppVersion(context)).append(" (")
				.append("device:").append(getMode()).append("; ")
				.append("os:Android").append(getOsVersion()).append("; ")
				.append("sn:").append(getIMEI(context)).append("; ")
				.append("channel:")
				.append(getMetaDataApplication(context, "UMENG_CHANNEL"))
				.append(")");

		return sbBuffer.toString();
	}


	/** 返回手机型号 */
	public static String getMode() {
		// 获取手机型号
		String model = "";
		try {
			model = android.os.Build.MODEL;
		} catch (Exception e) {
		}
		return model;
	}

	/** 手机android版本号 */
	public static String getOsVersion() {
		String version = "";
		try {
			version = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return version;
	}

	/** 获取IMEI 如果获取不到 就取随机生成的ID */
	public static String getIMEI(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SAVE_IMEI, Context.MODE_PRIVATE);
		String imei = preferences.getString("imei", null);
		// Once a non-blank id is stored, it is never re-read. A permission granted later therefore
		// does not replace a stored UUID.
		if (StringUtils.isBlank(imei)) {
			// 如果没有存储的IMEI 读取后存储
			imei = getIMEIValue(context);
			preferences.edit().putString("imei", imei).commit();
		}
		return imei;
	}

	public static String getIMEIValue(Context context) {
		// The flag defaults to true, which skips telephony entirely until it is set to false.
		boolean needCheckPermission = PrefsHelper.getInstance(context).get("need_check_permission", true);
		String imei = null;

		if(!needCheckPermission) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// API 23 and above reads slot 0 through getDeviceId(int); older versions use the
				// no-argument call. Both paths require READ_PHONE_STATE, and any exception leaves
				// imei null.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
						imei = tm.getDeviceId(0);//SDK API 23及以上
					}
				} else {
					if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
						imei = tm.getDeviceId();
					}
				}
				LogUtil.log("test","getIMEI getDeviceId");
			} catch (Exception e) {
			}
		}
		// A null or empty telephony id falls back to the persisted UUID.
		if (!StringUtils.hasText(imei)) {

			imei = getUDID(context);
			LogUtil.log("test","getIMEI getUDID");
		}
		return imei;
	}

	/** 如果获取IMEI失败 随机生成一个，随机生成的保存在sharedPreference里面  */
	public static String getUDID(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				SAVE_IMEI, Context.MODE_PRIVATE);
		String udid = preferences.getString("UDID", null);
		// The UUID is generated once and then reused for every later call.
		if (!StringUtils.hasText(udid)) {
			udid = UUID.randomUUID().toString();
			preferences.edit().putString("UDID", udid).commit();
		}
		return udid;
	}

	// 获取源数据信息
	public static String getMetaDataApplication(Context context,
			String defaultString) {
		// The parameter is used as the meta-data key. A missing key returns "", and any other
		// exception, such as a null meta-data bundle, also returns "".
		ApplicationInfo appInfo;
		String metaDataString = "";
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA);
			// 从清单文件获取应用添加的数据
			if (appInfo.metaData.get(defaultString)!=null)
				metaDataString = appInfo.metaData.get(defaultString).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			metaDataString = "";
		}
		return metaDataString;
	}
	
	/**
	 * 获取app版本号名称
	 */
	public static String getAppVersion(Context context){
				// 获取版本号
			PackageManager pm = context.getPackageManager();
			// Returned when the package lookup fails.
			String version = "unknow";
			try {
				PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
				version = packInfo.versionName;
	
			} catch (PackageManager.NameNotFoundException e) {
			}
			return version;
	}

}
