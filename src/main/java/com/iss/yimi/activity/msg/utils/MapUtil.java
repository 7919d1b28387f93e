/*
 * Opens a map app at a location. One callMap overload first geocodes an address through the Baidu
 * geocoder web API on a worker thread and stores the result in the static latStr and lngStr
 * fields. A Handler on that same thread then parses those fields and dispatches. The other
 * overload takes coordinates and dispatches at once. Dispatch tries the BAIDU_MAP_PACKAGE app,
 * then the GAODE_MAP_PACKAGE app, and otherwise shows a no-map dialog. Only the Gaode path
 * converts coordinates, through bdToGaoDe.
 */
package com.iss.yimi.activity.msg.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开地图工具类
 */
public class MapUtil {


    /**
     * Package names checked in this order to choose which map app opens the location.
     */
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    public static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";

    /**
     * Last geocoding result, stored as text and shared by every address lookup. The worker thread
     * writes it and that thread's handler parses it. A lookup that finds no location leaves the
     * earlier values unchanged. If parsing throws, the handler's catch swallows the exception, and
     * neither a map nor a dialog appears.
     */
    public static String latStr = "";
    public static String lngStr = "";


    /**
     * 根据地址解析经纬度后打开地图
     *
     * @param context
     * @param address
     * @param describle
     */
    public static void callMap(final Context context, final String address, final String describle) {
        LogUtil.e("MapUtil", "callMap  address:" + address + "  describle:" + describle);
        // A blank address returns at once, with no dialog. The outer try only covers creating and
        // starting the thread.
        if (!StringUtils.isBlank(address))
            try {

                // The network lookup runs on a new thread, and that same thread later hosts the
                // looper that opens the map.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        String addr = "";
                        try {
                            // The address is URL-encoded as UTF-8 so that non-ASCII text survives
                            // as a query parameter.
                            addr = URLEncoder.encode(address, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("MapUtil", "addr:" + addr);
                        // The encoded address fills the first %s and the mcode value fills the
                        // second. output=json asks for a JSON reply.
                        String strUrl = String.format("http://api.map.baidu.com/geocoder/v2/?address=%s&ak=YOUR_BAIDU_AK&output=json&mcode=%s",
                                addr,
                                "YOUR_SHA1_FINGERPRINT;com.iss.yimi");
                        // 日志中不输出 ak 及之后的参数
                        LogUtil.e("MapUtil", "url:" + strUrl.substring(0, strUrl.indexOf("&ak=")));

                        URL url = null;
                        try {
                            url = new URL(strUrl);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                        URLConnection uc = null;
                        try {
                            uc = url.openConnection();
                            if (uc != null) {
                                InputStreamReader isr = new InputStreamReader(uc.getInputStream(), "UTF-8");
                                BufferedReader br = new BufferedReader(isr);
                                try {
                                // Only the first line of the response is read, so the whole JSON
                                // body must arrive on that line.
                                String line = br.readLine();
                                if (line != null) {
                                    LogUtil.e("MapUtil", "data:" + line);
                                    System.out.println(line);
                                    try {
                                        JSONObject jsonObj = new JSONObject(line);
                                        // The fields are updated only when both result and
                                        // result.location are present. optString returns the
                                        // numbers as text, which the handler parses later.
                                        if (jsonObj.optJSONObject("result") != null && jsonObj.optJSONObject("result").optJSONObject("location") != null) {
                                            latStr = jsonObj.optJSONObject("result").optJSONObject("location").optString("lat");
                                            lngStr = jsonObj.optJSONObject("result").optJSONObject("location").optString("lng");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                } finally {
                                // Both readers are closed even when reading or parsing fails.
                                isr.close();
                                br.close();
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A Handler needs a Looper on the current thread, so the worker prepares
                        // one. loop() then blocks and delivers the zero-delay message, so
                        // handleMessage runs on this worker after the lookup has finished.
                        Looper.prepare();
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    double lat = Double.parseDouble(latStr);
                                    double lon = Double.parseDouble(lngStr);
                                    // Preference order is the Baidu app, then the Gaode app, then
                                    // a dialog showing the no-map prompt whose button listener is
                                    // empty.
                                    if (isInstallPackage(BAIDU_MAP_PACKAGE)) {
                                        openBaiduMap(context, lon, lat, describle);
                                    } else if (isInstallPackage(GAODE_MAP_PACKAGE)) {
                                        openGaoDeMap(context, lon, lat, describle);
                                    } else {
                                        DialogUtils.showSingleButtonDialog(context, 0, null, context.getString(R.string.prompt_no_map),
                                                context.getString(R.string.prompt_no_map_know_btn),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                });

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.sendEmptyMessageDelayed(0, 0);
                        Looper.loop();
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * 直接打开地图
     *
     * @param context
     * @param lon
     * @param lat
     * @param describle
     */
    public static void callMap(Context context, double lon, double lat, String describle) {
        // Skips geocoding and dispatches immediately on the caller's thread, with the same app
        // preference as the address overload. Note that longitude comes before latitude in the
        // parameters.
        LogUtil.e("MapUtil", "callMap  lon:" + lon + "  lat:" + lat + "  describle:" + describle);

        if (isInstallPackage(BAIDU_MAP_PACKAGE)) {
            openBaiduMap(context, lon, lat, describle);

        } else if (isInstallPackage(GAODE_MAP_PACKAGE)) {

            openGaoDeMap(context, lon, lat, describle);
        } else {
            DialogUtils.showSingleButtonDialog(context, 0, null, context.getString(R.string.prompt_no_map),
                    context.getString(R.string.prompt_no_map_know_btn),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

        }
    }

    /**
     * 检查application 是否存在
     */
    private static boolean isInstallPackage(String packageName) {

        // An app counts as installed when its /data/data/<package> directory exists.
        return new File("/data/data/" + packageName).exists();
    }


    private static void openBaiduMap(Context context, double lon, double lat, String describle) {
        try {
            // The marker URI lists latitude first: lat 31.2 and lon 121.5 give
            // location=31.2,121.5. describle is inserted unencoded as both title and content.
            Intent intent = Intent.getIntent("baidumap://map/marker?location="
                    + lat + "," + lon + "&title=" + describle + "&content=" + describle
                    + "&traffic=on");
            // Install status is checked again here, and the intent is started only when the
            // directory exists.
            boolean isinstall = isInstallPackage(BAIDU_MAP_PACKAGE);
            if (isinstall) {
                context.startActivity(intent);
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                Log.e("GasStation", "没有安装百度地图客户端");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openGaoDeMap(Context context, double lon, double lat, String describle) {
        try {

            // Only this path converts the coordinates before building the URI; the Baidu path
            // passes them through unchanged.
            double[] gaoDe = bdToGaoDe(lat, lon);
            StringBuilder loc = new StringBuilder();
            loc.append("androidamap://viewMap?sourceApplication=" + context.getPackageName());
            loc.append("&poiname=");
            loc.append(describle);
            loc.append("&lat=");
            // Index 0 of the converted pair is latitude and index 1 is longitude.
            loc.append(gaoDe[0]);
            loc.append("&lon=");
            loc.append(gaoDe[1]);
            loc.append("&dev=0");
            Log.e("GasStation", "loc:" + loc.toString());
            Intent intent = Intent.getIntent(loc.toString());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //百度to高德
    private static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Takes latitude first and returns {latitude, longitude}. It removes the 0.0065 longitude
        // and 0.006 latitude offsets and moves to polar form. It then shrinks the radius by
        // 0.00002·sin(y·PI) and turns the angle by 0.000003·cos(x·PI) before converting back.
        double[] gd_lat_lon = new double[2];
        // Holds π·3000/180, about 52.36, the frequency of the sine and cosine correction terms.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.sin(theta);
        gd_lat_lon[1] = z * Math.cos(theta);
        return gd_lat_lon;
    }

    //高德to百度
    private static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Reverses bdToGaoDe but takes longitude first and returns {longitude, latitude}. It adds
        // the radius and angle corrections, then adds back the 0.0065 and 0.006 offsets.
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }


}
