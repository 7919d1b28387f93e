/*
 * Launches an external map app at a point. openMap takes coordinates directly, while
 * openMapByAddress hands the address to a GeocodeTask thread, which fills latitude and longitude
 * and continues in MapLaunchHandler. Both paths prefer Baidu Map, then AutoNavi, then show a
 * no-map dialog. Coordinates go to Baidu unchanged, but fromBaiduCoordinates converts them before
 * they go to AutoNavi.
 */
package com.iss.yimi.activity.msg.map;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;

import java.io.File;

/**
 * @ClassName: MapUtil
 * @Description: 地图辅助工具
 */
public class MapUtil {
    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    public static final String AUTONAVI_PACKAGE = "com.autonavi.minimap";
    /**
     * Written by GeocodeTask on its worker thread and read by MapLaunchHandler; the empty initial
     * value makes parseDouble fail.
     */
    public static String latitude = "";
    public static String longitude = "";

    public static void openMap(Context context, double longitude, double latitude,
                               String description) {
        LogUtil.log("MapUtil", "callMap  lon:" + longitude + "  lat:"
                + latitude + "  describle:" + description);
        if (isAppInstalled(BAIDU_PACKAGE)) {
            openBaiduMap(context, longitude, latitude, description);
        } else if (isAppInstalled(AUTONAVI_PACKAGE)) {
            openAutonaviMap(context, longitude, latitude, description);
        } else {
            DialogUtils.showSingleButtonDialog(context, 0, null,
                    context.getString(R.string.prompt_no_map),
                    context.getString(R.string.prompt_no_map_know_btn), new EmptyDialogListener());
        }
    }

    static void openBaiduMap(Context context, double longitude,
                             double latitude, String description) {
        try {
            // The Baidu URI lists latitude before longitude, and description is inserted as-is for
            // both title and content.
            String loc = "baidumap://map/marker?location=" + latitude + ","
                    + longitude + "&" + "title=" + description + "&"
                    + "content=" + description + "&traffic=on";
            Intent intent = Intent.getIntent(loc);// 由经纬度打开地图

            if (isAppInstalled(BAIDU_PACKAGE)) {

                context.startActivity(intent);
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                Log.e("GasStation", "没有安装百度地图客户端");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static void openAutonaviMap(Context context, double longitude, double latitude, String description) {
        try {
            // Input is (longitude, latitude) but the result comes back as [latitude, longitude],
            // so index 0 fills lat and index 1 fills lon.
            double[] fromBaiduCoordinates = fromBaiduCoordinates(longitude, latitude);
            StringBuilder sb = new StringBuilder();
            sb.append("androidamap://viewMap?sourceApplication=" + context.getPackageName());
            sb.append("&poiname=");
            sb.append(description);
            sb.append("&lat=");
            sb.append(fromBaiduCoordinates[0]);
            sb.append("&lon=");
            sb.append(fromBaiduCoordinates[1]);
            sb.append("&dev=0");

            Log.e("GasStation", "loc:" + sb.toString());

            Intent intent = Intent.getIntent(sb.toString());// 由经纬度打开地图

            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An app counts as installed when its data directory /data/data/<package> exists;
     * PackageManager is not consulted.
     */
    static boolean isAppInstalled(String packagename) {

        return new File("/data/data/" + packagename).exists();

    }

    public static void openMapByAddress(Context context, String address,
                                        String description) {
        LogUtil.log("MapUtil", "callMap  address:" + address + "  describle:"
                + description);

        // Addresses that StringUtils.isEmptyOrNull accepts are dropped without any dialog or
        // thread.
        if (!StringUtils.isEmptyOrNull(address)) {

            try {

                // Each call starts its own thread, and results pass through the static latitude
                // and longitude fields, so overlapping calls share them.
                GeocodeTask task = new GeocodeTask(address, context, description);
                Thread thread = new Thread(task);
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 将高德地理坐标系转为百度地理坐标系
     */
    private static double[] toBaiduCoordinates(double x, double y) {
        // Converts the point to polar form with small sine and cosine corrections, then adds fixed
        // offsets; the result keeps the input's x, y order.
        double[] ds = new double[2];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        ds[0] = z * Math.cos(theta) + 0.0065;
        ds[1] = z * Math.sin(theta) + 0.006;
        return ds;
    }

    /**
     * 从百度地理坐标系转为高德地理坐标系
     */
    private static double[] fromBaiduCoordinates(double x, double y) {
        // Undoes toBaiduCoordinates' steps in reverse order: the offsets are removed first, then
        // the corrections are subtracted.
        double shiftedX = x - 0.0065;
        double shiftedY = y - 0.006;
        double[] ds = new double[2];
        double z = Math.sqrt(shiftedX * shiftedX + shiftedY * shiftedY)
                - 0.00002 * Math.sin(shiftedY * 52.35987755982988);
        double theta = Math.atan2(shiftedY, shiftedX) - 0.000003 * Math.cos(shiftedX * 52.35987755982988);
        // Output order is swapped against the input: index 0 comes from the y side (latitude when
        // called with lon, lat) and index 1 from the x side.
        ds[0] = z * Math.sin(theta);
        ds[1] = z * Math.cos(theta);
        return ds;
    }
}
