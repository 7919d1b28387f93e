/*
 * Collects device identity and app details and assembles them into HTTP headers and user-agent
 * strings. getHttpHeaders and both user-agent builders pull the app version, model, OS release,
 * manifest channel and a device identifier. The identifier comes from getImei, which caches in the
 * SAVE_IMEI preferences file. On the first call, getDeviceImei reads the telephony device id only
 * when a stored flag allows it and READ_PHONE_STATE is granted. Otherwise it falls back to
 * getUdid, which creates and stores a random UUID. Once cached, the same identifier is returned on
 * later calls.
 */
package com.pelvano.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.util.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 获取设备基本信息
 */
public class DeviceInfo {

	/**
	 * A single preferences file holds both the cached "imei" value and the fallback "UDID" value.
	 */
	private static final String PREFS_NAME = "SAVE_IMEI";

	/** 获取设备机型 */
	public static String getDeviceModel() {
		String model = "";
		try {
			model = android.os.Build.MODEL;
		} catch (Exception e){}
		return model;
	}

	/**
	 * 封装http header头,重写android 系统自带的ua
	 * @param context
	 */
	public static Map<String, String> getHttpHeaders(Context context) {
		Map<String, String> headers = new HashMap<>();
		headers.put("User-Agent", DeviceInfo.getUserAgent(context));
		// Authorization is added only when the user manager returns a non-empty value.
		String authorization = UserManager.getInstance().getAuthorization(context);
		if (!StringUtils.isEmpty(authorization)){
			headers.put("Authorization", authorization);
		}
		headers.put("platfrom", "yimiwork");
		// 只记录header名，不记录授权信息
		LogUtil.warn("test", "header:" + headers.keySet().toString());
		return headers;
	}

	/**
	 * 获取IMEI并缓存， 如果无法获取则用UUID生成的Id代替
	 */
	public static String getImei(Context context) {
		String str = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("imei", null);
		// Whatever the first lookup produces is persisted synchronously, including a UUID
		// fallback. A permission granted later does not replace it, because a cached value
		// short-circuits this branch.
		if (StringUtils.isEmpty(str)){
			str = getDeviceImei(context);
			context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("imei", str).commit();
		}
		return str;
	}

	/**
	 * 获取IMEI， 如果无法获取则用UUID生成的Id代替
	 */
	public static String getDeviceImei(Context context) {
		String str = null;
		// The device id is attempted only when this flag has been stored as false. Its default,
		// true, skips straight to the UUID fallback.
		boolean needCheck = PrefsHelper.getInstance(context).getBoolean("need_check_permission", true);
		if (!needCheck){
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// On API 23 and up the id for slot 0 is requested. Any exception, such as a denied
				// permission, is swallowed and leaves str null.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
						str = tm.getDeviceId(0);
					}
				} else {
					if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
						str = tm.getDeviceId();
					}
				}
				LogUtil.warn("test", "getIMEI getDeviceId");
			} catch (Exception e) {
			}
		}
		
		if (!StringUtils.isNotBlank(str)) {
			// 未取到DeviceId时使用UDID
			str = DeviceInfo.getUdid(context);
			LogUtil.warn("test", "getIMEI getUDID");
		}
		return str;
	}

	/**
	 * 如果获取不到IMEI，则生成一个UDID并缓存
	 */
	public static String getUdid(Context mContext) {
		String str = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).getString("UDID", null);
		// Reusing the stored UUID keeps the fallback identifier stable across calls and restarts.
		if (StringUtils.isNotBlank(str))
			return str;
		str = UUID.randomUUID().toString();
		mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("UDID", str).commit();
		return str;
	}

	/**
	 * 获取ua 每一部分都是用分号隔开的
	 */
	public static String getUserAgent(Context mContext) {
		StringBuffer sb = new StringBuffer();
		// Produces "YIMI/<version> (device:<model>; os:Android<release>; sn:<id>;
		// channel:<channel>)".
		sb.append("YIMI/").append(getAppVersion(mContext)).append(" (");
		sb.append("device:").append(getDeviceModel()).append("; ");
		sb.append("os:Android").append(getOsVersion()).append("; ");
		sb.append("sn:").append(getImei(mContext)).append("; ");
		sb.append("channel:").append(getMetaData(mContext, "UMENG_CHANNEL"))
				.append(")");
		return sb.toString();
	}

	/**
	 * 获取webview使用的ua 每一部分都是用分号隔开的
	 */
	@RequiresPermission(Manifest.permission.READ_PHONE_STATE)
	public static String getWebViewUserAgent(Context mContext) {
		StringBuffer sb = new StringBuffer();
		// Identical to getUserAgent except for the YIMI_WV prefix.
		sb.append("YIMI_WV/").append(getAppVersion(mContext)).append(" (");
		sb.append("device:").append(getDeviceModel()).append("; ");
		sb.append("os:Android").append(getOsVersion()).append("; ");
		sb.append("sn:").append(getImei(mContext)).append("; ");
		sb.append("channel:").append(getMetaData(mContext, "UMENG_CHANNEL"))
				.append(")");
		return sb.toString();
	}

	/**
	 * 获取<meta-data>属性
	 * 
	 * @param context
	 * @param key
	 */
	public static String getMetaData(Context context, String key) {
		String metaData = "";
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// If the manifest has no meta-data bundle, metaData is null. The resulting exception
			// is caught below, so the method returns "", as it does for a missing key.
			metaData = appInfo.metaData.get(key) != null ? appInfo.metaData.get(
					key).toString() : "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		catch (Exception e){}
		return metaData;
	}

	/** 获取应用版本号 */
	public static String getAppVersion(Context context) {
		PackageManager manager = context.getPackageManager();
		// Stays "unknow" only if the package can't be found.
		String code = "unknow";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			code = info.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
		}
		return code;
	}

	/** 获取系统版本号 */
	public static String getOsVersion() {
		String version = "";
		try {
			version = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return version;
	}
}
