/*
 * Handles the one message GeocodeTask posts on its worker thread. It parses the shared
 * MapUtil.latitude and MapUtil.longitude strings and opens Baidu Map if installed, otherwise
 * AutoNavi, otherwise a one-button no-map dialog, using the task's context and description.
 */
package com.iss.yimi.activity.msg.map;

import android.os.Handler;
import android.os.Message;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;

/**
 * @ClassName: MapLaunchHandler
 * @Description:启动地图的Handler
 */

class MapLaunchHandler extends Handler {
    final GeocodeTask task;

    MapLaunchHandler(GeocodeTask task) {
        super();
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {

        // Double.parseDouble throws on the initial empty strings or on any unparseable value; the
        // catch below swallows it, so nothing opens and no dialog appears.
        try {
            // 拿到地址转化后的经纬度后，再进行启动地图
            double lat = Double.parseDouble(MapUtil.latitude);
            double lon = Double.parseDouble(MapUtil.longitude);
            if (MapUtil.isAppInstalled(MapUtil.BAIDU_PACKAGE)) {
                // Longitude goes before latitude, matching the parameter order of openBaiduMap and
                // openAutonaviMap.
                MapUtil.openBaiduMap(task.context, lon, lat, task.description);
            } else if (MapUtil.isAppInstalled(MapUtil.AUTONAVI_PACKAGE)) {
                MapUtil.openAutonaviMap(task.context, lon, lat, task.description);
            } else {

                DialogUtils
                        .showSingleButtonDialog(
                                task.context,
                                0,
                                null,
                                task.context.getString(R.string.prompt_no_map),
                                task.context.getString(R.string.prompt_no_map_know_btn),
                                new NoMapDialogListener(MapLaunchHandler.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
