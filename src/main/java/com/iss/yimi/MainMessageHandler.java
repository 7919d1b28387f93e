/*
 * Sorts MainActivity's messages by their what code on the handler's thread. The two download codes
 * stored on the activity either show a failure toast and close, or install the APK saved under
 * downloadDir. Code 9002 reloads area info, 9003 checks a WorkConfigOperate result and may request
 * more config, and 1000 goes back to the activity's own handleMessage. Any exception is caught and
 * printed, so one failing message isn't thrown out of handleMessage.
 */
package com.iss.yimi;

import android.os.Handler;
import android.os.Message;

import com.iss.yimi.response.WorkConfigOperate;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;

class MainMessageHandler extends Handler {
    final MainActivity activity;

    MainMessageHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // The download codes are compared first, so if either were equal to 9002, 9003 or
            // 1000, the download branch would win.
            if (msg.what == this.activity.downloadFailedWhat) {
                DialogUtils.showToast(this.activity, "对不起，下载失败了！");
                this.activity.finish();
            } else if (msg.what == this.activity.downloadDoneWhat) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.activity.downloadDir);
                stringBuilder.append("/");
                // The path is downloadDir, a slash, then the file name getSubpath derives from
                // updateUrl. UpdateDownloadRunnable saves the file under the same name.
                stringBuilder.append(UpdateActivity.getSubpath(this.activity.updateUrl));
                this.activity.installApk(stringBuilder.toString());
            } else if (msg.what == 9002) {
                this.activity.loadAreaInfo();
            } else if (msg.what == 9003) {
                WorkConfigOperate operate = (WorkConfigOperate) msg.obj;
                if (operate.handleResultWithToast(activity.getApplicationContext(), false)) {
                    // A getIsEnd of 0 triggers another loadConfigInfo. A nonzero value, or a
                    // result that fails handleResultWithToast, stops here.
                    if (operate.getIsEnd() == 0) {
                        LogUtil.info("MainActivity", "REQUEST_CONFIG_INFO getIs_end:" + operate.getIsEnd());
                        activity.loadConfigInfo();
                    }
                }
            } else if (msg.what == 1000) {
                this.activity.handleMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
