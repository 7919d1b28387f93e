/*
 * Static helpers that read device, app and network facts and build user-agent strings. The device
 * id comes from getIMEI. getIMEI uses a cached value in the SAVE_IMEI preferences when there is
 * one, and otherwise calls getIMEIValue. getIMEIValue reads the telephony device id only when
 * need_check_permission is false and READ_PHONE_STATE is granted, and otherwise falls back to
 * getUDID, a generated id stored in the same preferences file. getUserAgent and getUserAgent_WV
 * join the app version, model, OS release, that id and the channel, and differ only in the leading
 * token.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.iss.yimi.IndexActivity;
import com.pelvano.common.util.PrefsHelper;

public class PhoneInfoUtils {

    /** 网络连接断开 */
    public static final int NETWORK_OFF = 0;
    /** WIFI连接 */
    public static final int NETWORK_WIFI = 10;
    /** MOBILE */
    public static final int NETWORK_MOBILE = 11;
    /** MOBILE HOST */
    public static final int NETWORK_MOBILE_HOST = 12;

    /**
     * 获取软件版本号(中版本号)
     *
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        // This value is returned as it is when the package lookup fails.
        String version = "unknow";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            version = packInfo.versionName;
        } catch (NameNotFoundException e) {
        }
        return version;
    }

    /**
     * 获取系统宽高
     * @param activity
     * @return
     */
    public static int[] getDisplayWidth(Context activity) {
        // Index 0 holds the width and index 1 the height, both in pixels from the default
        // display's metrics.
        int[] i = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        i[0] = metrics.widthPixels;
        i[1] = metrics.heightPixels;
        return i;
    }

    /**
     * 机型
     *
     * @return
     */
    public static String getMode() {
        String mode = "";
        try {
            mode = android.os.Build.MODEL;
        } catch (Exception e) {
        }
        return mode;
    }

    /**
     * 获取SDK 版本号
     *
     * @return
     */
    public static String getOsVersionSDK() {
        String osVersion = "";
        try {
            // The string form of the SDK level, such as "23", as opposed to the release name that
            // getOsVersion returns.
            osVersion = android.os.Build.VERSION.SDK;
        } catch (Exception e) {
        }
        return osVersion;
    }

    /**
     * 获取系统版本号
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

    private static final String SAVE_IMEI = "SAVE_IMEI";

    /**
     * 获取手机IMEI
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SAVE_IMEI, Context.MODE_PRIVATE);
        String value = sp.getString("imei", null);

        // The cache is written only when need_check_permission is false, that is, when the
        // telephony id could be tried. Before that, a value is computed on each call and not
        // stored here, although the UDID fallback stores itself under its own key.
        if (StringUtils.isBlank(value)) {
            value = getIMEIValue(context);
            if (!PrefsHelper.getInstance(context).get(
                    "need_check_permission", true))
                sp.edit().putString("imei", value).commit();
        }
        return value;
    }

    /**
     * Unlike getIMEI, this always recomputes the id and overwrites the cached imei, whatever
     * need_check_permission holds.
     */
    public static String getIMEISave(Context context) {
        String value = getIMEIValue(context);
        context.getSharedPreferences(SAVE_IMEI, Context.MODE_PRIVATE).edit()
                .putString("imei", value).commit();
        return value;
    }

    /** imei，取不到时使用udid */
    public static String getIMEIValue(Context context) {
        Log.i("test","----------------getIMEIValue-------------");
        String value = null;

        // While need_check_permission is true or unset, the telephony service is not touched at
        // all and the UDID is used.
        if (!PrefsHelper.getInstance(context).get(
                "need_check_permission", true))
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // From API 23 the slot-0 overload getDeviceId(int) is used. Both branches check
                // READ_PHONE_STATE first, and any exception, such as a SecurityException, leaves
                // value null.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    /* Marshmallow+  It is possible that the method might throw a SecurityException if it is not able to
                     determine the phone state. Such situations can include:
                      Multiple SIM cards are inserted and an active subscription cannot be determined
                      The calling application does not have the READ_PHONE_STATE permission
                      The operation is prohibited by the device administration policy set via devicePolicyManager.setDeviceOwner(ComponentName, String)*/
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        Log.i("test","----------------telephonyManager.getDeviceId-------------");

                        value = tm.getDeviceId(0);
                    }
                }else {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        Log.i("test","----------------telephonyManager.getDeviceId-------------");

                        value = tm.getDeviceId();
                    }
                }
                } catch (Exception exception) {
            }

        // Blank covers both null and an empty device id, and either case leads to the UDID.
        if (StringUtils.isBlank(value)) {
            Log.i("test","----------------getUDID-------------");

            value = getUDID(context);
        }
        return value;
    }

    /** udid*/
    public static String getUDID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SAVE_IMEI, Context.MODE_PRIVATE);
        String value = sp.getString("UDID", null);
        if (StringUtils.isBlank(value)) {
            // The current milliseconds followed by StringUtils.randomDigits(3). It is stored on
            // first use and reused afterwards.
            value = System.currentTimeMillis() + StringUtils.randomDigits(3);
            sp.edit().putString("UDID", value).commit();
        }
        return value;
    }

    /**
     * 状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        try {
            // Reads the internal status_bar_height resource id by reflection. Any failure, such as
            // the class or field being unavailable, leaves the height at 0.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();

            int resourceId = Integer.parseInt(dimenClass
                    .getField("status_bar_height").get(dimen).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
    /**
     *将px值转换为dp值，保证尺寸大小不变
     *
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value: 50px at density 3.0 gives 16.67
        // + 0.5 = 17.17, which becomes 17.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将dp值转换为px值，保证尺寸大小不变
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 11dp at density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     *      获取application中指定的meta-data
     *  @return 如果没有获取成功(没有对应值 ， 或者异常)，则返回值为空
     */
    public static String getMetaDataApplication(Context ctx, String key)
    {
        Object o = null;
        String resultData = "";
        try
        {
            ApplicationInfo appInfo;
            appInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, and a missing key also leaves "".
            // Non-string values such as numbers come back through toString.
            o = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            if (o != null) {
                resultData = o.toString();
            }
        }
        catch (NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * 判断网络连接
     */
    public static int isNetworkAvailable(Context context) {
        // 判断网络连接
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the device is reported as offline.
        if (mConnectivityManager == null)
            return NETWORK_OFF;

        NetworkInfo[] mNetworkInfo = mConnectivityManager
                .getAllNetworkInfo();

        if (mNetworkInfo != null) {
            // Returns a value for the first connected entry in array order, which is not
            // necessarily the active network. A connected MOBILE entry gives NETWORK_MOBILE_HOST
            // when a default proxy host is set, and NETWORK_MOBILE otherwise. Any other connected
            // type counts as NETWORK_WIFI.
            for (int i = 0; i < mNetworkInfo.length; i++) {
                if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    if (mNetworkInfo[i].getTypeName().equalsIgnoreCase(
                            "MOBILE"))
                        if (Proxy.getDefaultHost() != null
                                && !Proxy.getDefaultHost().equals(""))
                            return NETWORK_MOBILE_HOST;
                        else
                            return NETWORK_MOBILE;
                    else
                        return NETWORK_WIFI;
                }
            }
        }
        return NETWORK_OFF;
    }

    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public static String getUserAgent(Context ctx) {
        // Result shape: YIMI/<version> (device:<model>; os:Android<release>; sn:<id>;
        // channel:<channel>), with no space between Android and the release.
        StringBuffer sb = new StringBuffer();
        sb.append("YIMI/").append(PhoneInfoUtils.getAppVersion(ctx)).append(" (");
        sb.append("device:").append(PhoneInfoUtils.getMode()).append("; ");
        sb.append("os:").append("Android").append(PhoneInfoUtils.getOsVersion())
                .append("; ");
        sb.append("sn:").append(PhoneInfoUtils.getIMEI(ctx)).append("; ");
        sb.append("channel:").append(IndexActivity.getChannel(ctx)).append(")");
        return sb.toString();
    }
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public static String getUserAgent_WV(Context ctx) {
        StringBuffer sb = new StringBuffer();
        sb.append("YIMI_WV/").append(PhoneInfoUtils.getAppVersion(ctx)).append(" (");
        sb.append("device:").append(PhoneInfoUtils.getMode()).append("; ");
        sb.append("os:").append("Android").append(PhoneInfoUtils.getOsVersion())
                .append("; ");
        sb.append("sn:").append(PhoneInfoUtils.getIMEI(ctx)).append("; ");
        sb.append("channel:").append(IndexActivity.getChannel(ctx)).append(")");
        return sb.toString();
    }
}
