/*
 * Handles download results for MainActivity. A failure code shows a toast and closes the activity.
 * A done code rebuilds the saved file's path from downloadDir, a slash and getSubpath(updateUrl),
 * then installs it. The same branches appear in MainMessageHandler, which also handles further
 * codes. Exceptions are printed rather than thrown out of handleMessage.
 */
package com.iss.yimi;

import android.os.Handler;
import android.os.Message;

import com.iss.yimi.util.DialogUtils;

class UpdateResultHandler extends Handler {
    final MainActivity activity;

    UpdateResultHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == this.activity.downloadFailedWhat) {
                DialogUtils.showToast(this.activity, "对不起，下载失败了！");
                this.activity.finish();
            } else if (msg.what == this.activity.downloadDoneWhat) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.activity.downloadDir);
                stringBuilder.append("/");
                stringBuilder.append(UpdateActivity.getSubpath(this.activity.updateUrl));
                this.activity.installApk(stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
