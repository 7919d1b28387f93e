/*
 * Samples the device's received-byte counter every 300 ms for about 3.3 seconds and saves the
 * highest rate seen, in KB per second, to preferences under net_speed.
 */
package com.pelvano.common.utils;

import com.pelvano.common.util.PrefsHelper;
import android.content.Context;
import android.net.TrafficStats;

import java.util.Timer;
import java.util.TimerTask;

public class NetWorkSpeedUtils {

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    /**
     * Not reset by startShowNetSpeed, so the saved value is the highest rate across all runs of
     * this instance.
     */
    private long maxSpeed = 0;

    private int index=5;
    private Timer timer;
    private Context context;

    public NetWorkSpeedUtils(Context context) {
        this.context = context;
    }

    public void startShowNetSpeed() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Counts timer ticks; the run stops on the eleventh tick, when index passes 10.
        index=0;
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                index++;
                long speed = showNetSpeed();
                if (speed>maxSpeed){
                    maxSpeed = speed;
                }
                if (index>10){
                    PrefsHelper.getInstance(context).put("net_speed", maxSpeed);
                    timer.cancel();
                    timer = null;
                }
            }
        }, 300, 300);
    }

    private long getTotalRxBytes() {
        // Result is in KB; it is 0 when per-app traffic stats are unsupported.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    private long showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // KB delta times 1000 over elapsed milliseconds: 60 KB in 300 ms gives 200 KB/s.
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
        long speedM =((nowTotalRxBytes - lastTotalRxBytes) * 1000 % (nowTimeStamp - lastTimeStamp));
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        return speed;
    }
}
