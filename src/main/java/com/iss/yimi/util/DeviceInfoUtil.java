/*
 * Collects device and app details (model, OS release, a persisted device identifier, network kind,
 * screen size and manifest meta-data) and builds the user-agent strings from them. The identifier
 * runs getImei → readDeviceId → getUdid. A value cached in the SAVE_IMEI preferences wins.
 * Otherwise the phone's device ID is read, but only when the need_check_permission flag is false
 * and READ_PHONE_STATE is granted. Failing that, a generated UDID persisted in the same
 * preferences is used. getUserAgent and getWebViewUserAgent differ only in their prefix.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Field;

import com.pelvano.common.util.PrefsHelper;

import com.iss.yimi.IndexActivity;

public class DeviceInfoUtil {

	/**
	 * 获取手机型号 eg : HUAWEI MT7-TL00 等
	 * 
	 * @return
	 */
	public static String getModel() {
		// Falls back to the empty default if reading Build.MODEL throws.
		String model = "";
		try {
			model = Build.MODEL;
		} catch (Exception e) {

		}
		return model;
	}

	/**
	 * 获取当前OS 版本 eg: 4.3等
	 * 
	 * @return
	 */
	public static String getOsVersion() {
		String osVersion = "";
		try {
			osVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {

		}
		return osVersion;
	}

	/**
	 * Preference file shared by getImei, resetImei and getUdid. It holds the keys "imei" and
	 * "UDID".
	 */
	private static final String PREF_NAME = "SAVE_IMEI";
	
	/**
	 * 获取手机的唯一标识号，读取不到时使用UDID
	 * 
	 * @param context
	 * @return 手机的唯一标识号
	 */
	public static  String getImei(Context context) {
		String h_version = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE).getString("imei", null);
		// The cached value is returned as is. A fresh read happens only when it is null or empty.
		if (StringUtils.isEmpty(h_version)) {
			h_version = readDeviceId(context);
			//读取imei后，权限是否已经读取完
			boolean needCheckPermission = PrefsHelper.getInstance(context).getBoolean("need_check_permission",true);
			// While the flag is still true, readDeviceId falls back to the persisted UDID and
			// nothing is stored under "imei". This lets a real device ID take its place on a later
			// call once the flag turns false.
			if(!needCheckPermission){
                //手动获取imei应该加此权限的判断，权限不足时不能读取imei
				context.getSharedPreferences(PREF_NAME,
						Context.MODE_PRIVATE).edit().putString("imei", h_version).commit();
            }
		}
		return h_version;
	}

	/**
	 * 重新获取IMEI，获取后覆盖本地保存的数据
	 */
	public static String resetImei(Context context) {
		// Unlike getImei, this overwrites the stored value whatever the need_check_permission flag
		// says.
		String h_version = readDeviceId(context);
		context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE).edit().putString("imei", h_version).commit();
		return h_version;
	}

	/**
	 * 读取imei
	 * @param mContext
	 * @return
	 */
	public static String readDeviceId(Context mContext) {
		Log.i("test","----------------getIMEIValue-------------");
		TelephonyManager telephonyManager;
		String h_version = "";
        boolean needCheckPermission = PrefsHelper.getInstance(mContext).getBoolean("need_check_permission",true);
		// With the flag true, the TelephonyManager is never touched and the result comes from
		// getUdid.
		if(!needCheckPermission) {
            try {
                telephonyManager = (TelephonyManager) mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
				// API 23 and above use the slot-indexed getDeviceId(0), and older versions use the
				// no-argument form. Both require READ_PHONE_STATE to be granted; otherwise
				// h_version stays empty.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
					//6.0调用此方法需要获取权限
					if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
							== PackageManager.PERMISSION_GRANTED) {
						Log.i("test","----------------telephonyManager.getDeviceId-------------");
						h_version = telephonyManager.getDeviceId(0);
					}
				}else {
					if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
							== PackageManager.PERMISSION_GRANTED) {
						Log.i("test","----------------telephonyManager.getDeviceId-------------");
						h_version = telephonyManager.getDeviceId();
					}
				}
            } catch (Exception e) {
            }
        }

		// Covers a denied permission, a null or empty device ID, and any exception caught above.
		if (StringUtils.isEmpty(h_version)) {
			Log.i("test","----------------getUDID-------------");
			h_version = getUdid(mContext);
		}
		return h_version;
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// Looks up the status bar height resource id by reflection on the platform's internal
			// R$dimen class, then resolves it to pixels. Any failure returns 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 获取UDID
	 * 
	 * @param context
	 * @return
	 */
	public static String getUdid(Context context) {
		String udid = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE).getString("UDID", null);
		// Only the first call, or the first call after the preference is cleared, generates a
		// value; later calls return the stored one.
		if (StringUtils.isEmpty(udid)) {
			// The current time in milliseconds followed by StringUtils.randomDigits(3). It is
			// created once and persisted, so it stays the same until app data is cleared.
			udid = System.currentTimeMillis() + StringUtils.randomDigits(3);
			context.getSharedPreferences(PREF_NAME,
					Context.MODE_PRIVATE).edit().putString("UDID", udid).commit();
		}
		return udid;
	}

	/**
	 * 获取UA 信息
	 * 
	 * @param context
	 * @return
	 */
	@RequiresPermission(Manifest.permission.READ_PHONE_STATE)
	public static String getUserAgent(Context context) {
		// Produces text such as YIMI/<versionName> (device:<model>; os:Android<release>; sn:<id>;
		// channel:<channel>), with no space between "Android" and the release.
		StringBuffer ua = new StringBuffer();
		ua.append("YIMI/");
		ua.append(DeviceInfoUtil.getAppVersionName(context));
		ua.append(" (");
		ua.append("device" + ":" + DeviceInfoUtil.getModel() + ";");
		ua.append(" " + "os:Android" + DeviceInfoUtil.getOsVersion() + ";");
		// getImei may read, generate and persist the identifier as a side effect on the first
		// call.
		ua.append(" " + "sn:" + DeviceInfoUtil.getImei(context) + ";");
		ua.append(" " +"channel:"+IndexActivity.getChannel(context));
		ua.append(")");
		return ua.toString();
	}

	@RequiresPermission(Manifest.permission.READ_PHONE_STATE)
	public static String getWebViewUserAgent(Context context) {
		StringBuffer ua = new StringBuffer();
		// Same layout as getUserAgent; only the YIMI_WV/ prefix differs.
		ua.append("YIMI_WV/");
		ua.append(DeviceInfoUtil.getAppVersionName(context));
		ua.append(" (");
		ua.append("device" + ":" + DeviceInfoUtil.getModel() + ";");
		ua.append(" " + "os:Android" + DeviceInfoUtil.getOsVersion() + ";");
		ua.append(" " + "sn:" + DeviceInfoUtil.getImei(context) + ";");
		ua.append(" " +"channel:"+IndexActivity.getChannel(context));
		ua.append(")");
		return ua.toString();
	}

	/**
	 * This constant and the three below are the only values getNetworkType returns.
	 */
	public static final int NETWORK_UNKNOWN = 0;//unknown 未知
	/**
	 * 当前网络为wifi
	 */
	public static final int NETWORK_WIFI = 10;
	/**
	 * 当前网络为移动网络
	 */
	public static final int NETWORK_MOBILE = 11;
	/**
	 * 当前网络为移动网络的Proxy
	 */
	public static final int NETWORK_MOBILE_PROXY = 12;

	/**
	 * 判断网络状况
	 * 0 unknown 未知
	 * 10 WIFI
	 * 11 2G/3G/4G  网络
	 * 12 2G/3G/4G proxy
	 */
	@SuppressWarnings("deprecation")
	public static int getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null)
			return NETWORK_UNKNOWN;
		NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
		int _NETWORK_TYPE = NETWORK_UNKNOWN;
		if (networkInfo != null) {
			int k = networkInfo.length;
			// The first CONNECTED entry alone decides the result, because the loop breaks there.
			for (int i = 0; i < k; i++) {
				if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
					// The type name is compared case-insensitively. Any connected type not named
					// MOBILE is reported as NETWORK_WIFI.
					if (networkInfo[i].getTypeName()
							.equalsIgnoreCase("MOBILE")) {
						// A non-empty default proxy host turns a mobile connection into
						// NETWORK_MOBILE_PROXY and returns at once.
						if (Proxy.getDefaultHost() != null
								&& !Proxy.getDefaultHost().equals("")) {// 2G/3G/4G
															// Proxy网络
							return NETWORK_MOBILE_PROXY;
						}
						_NETWORK_TYPE = NETWORK_MOBILE;
					} else {
						_NETWORK_TYPE = NETWORK_WIFI;
					}
					break;
				}
			}
		}
		return _NETWORK_TYPE;
	}

	/**
	 * 获取版本名称 eg: 1.0
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		// Returned when the package lookup fails.
		String versionName = "unknow";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
		}
		return versionName;
	}
	
	
	/**
	 * 获取屏幕Size
	 * 
	 * @param context
	 * @return
	 */
	public static int[] getScreenSize(Context context) {
		// Two-element array filled from the default display's metrics.
		int[] size=new int[2];
		DisplayMetrics metric = new DisplayMetrics();
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    wm.getDefaultDisplay().getMetrics(metric);
	    size[0] = metric.widthPixels;     // 屏幕宽度（像素）
	    size[1] = metric.heightPixels;   // 屏幕高度（像素）
	    return size;
	}

	
	/**
	 * <meta-data android:name="tencent" android:value="a" /> 其中 android:name ="tencent"
	 * 作为key ,android:value ="a" 作为value, 获取其中的 value 值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMetaDataValue(Context context, String key) {
		String versionCode = "";
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Precondition: the key must exist in the manifest meta-data. The empty default comes
			// back only when the package lookup fails.
			versionCode = ai.metaData.get(key).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取手机的SDK版本(API)
	 * 
	 * @return String API
	 */
	public static String getSdkVersion() {
		String osVersion = "";
		try {
			// Returns the API level in its string form.
			osVersion = Build.VERSION.SDK;
		} catch (Exception e) {

		}
		return osVersion;
	}

	/**
	 * 将dp转为px
	 * @param context
	 * @param dpValue
	 * @return int
	 */
	public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 11dp at density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }

	/**
     * 根据屏幕密度转换
     * @param context
     * @param pxValue
     * @return
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 25px at density 1.5 gives 16.67 + 0.5, which
        // truncates to 17.
        return (int) (pxValue / scale + 0.5f);
    }
}
