/*
 * Looks up coordinates for a street address on a worker thread and then opens a map app from that
 * same thread. The address is URL-encoded as UTF-8 and sent to the Baidu geocoder web API. The lat
 * and lng values found under result.location in the JSON reply are stored in the static
 * MapUtil.latitude and MapUtil.longitude strings. A MapLaunchHandler on this thread then reads
 * those fields. If the request or parsing fails, the fields keep their previous values, which
 * start as empty strings.
 */
package com.iss.yimi.activity.msg.map;

import android.content.Context;
import android.os.Looper;

import com.iss.yimi.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class GeocodeTask implements Runnable {
    final String address;

    final Context context;
    final String description;

    GeocodeTask(String address, Context context, String description) {
        this.address = address;
        this.context = context;
        this.description = description;
    }

    @Override
    public void run() {
        // Starts empty, so a failed encoding sends an empty address in the query.
        String address = "";
        try {

            address = URLEncoder.encode(this.address, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtil.log("MapUtil", "addr:" + address);

        String url = String
                .format("http://api.map.baidu.com/geocoder/v2/?address=%s&ak=YOUR_BAIDU_AK&output=json&mcode=%s",
                        address,
                        "YOUR_MCODE");

        // 日志中不输出ak
        LogUtil.log("MapUtil", "url:" + url.replaceAll("ak=[^&]*", "ak=***"));

        URL m = null;
        try {
            m = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            URLConnection con = m.openConnection();
            if (con != null) {
                InputStreamReader isr = new InputStreamReader(con.getInputStream(), "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                try {
                // Only the first line is read, so the whole JSON reply is expected on one line.
                String data = br.readLine();

                if (data != null) {
                    LogUtil.log("MapUtil", "data:" + data);
                    System.out.println(data);
                    try {
                        JSONObject json = new JSONObject(data);
                        // optJSONObject returns null for a missing key, so both levels are checked
                        // before lat and lng are read; optString gives an empty string for an
                        // absent key.
                        if (json.optJSONObject("result") != null
                                && json.optJSONObject("result").optJSONObject("location") != null) {
                            MapUtil.latitude = json.optJSONObject("result")
                                    .optJSONObject("location").optString("lat");
                            MapUtil.longitude = json.optJSONObject("result")
                                    .optJSONObject("location").optString("lng");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                } finally {
                isr.close();
                br.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The Handler built next binds to this thread's Looper, so one must be prepared first;
        // loop() then dispatches the message, so handleMessage runs on this worker thread, not the
        // UI thread.
        Looper.prepare();
        MapLaunchHandler handler = new MapLaunchHandler(GeocodeTask.this);
        // A zero delay queues the message at once; it is handled when loop() starts.
        handler.sendEmptyMessageDelayed(0, 0);
        Looper.loop();
    }
}
