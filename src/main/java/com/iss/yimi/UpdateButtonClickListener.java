package com.iss.yimi;

import android.view.View;

import com.iss.yimi.response.VersionOperate;
import com.iss.yimi.util.UpdateNotificationManager;
import com.pelvano.common.util.FileDownloader;

class UpdateButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    final VersionOperate updateInfo;

    UpdateButtonClickListener(MainActivity mainActivity, VersionOperate appVersionInfoBean) {
        this.activity = mainActivity;
        this.updateInfo = appVersionInfoBean;
    }

    @Override
    public void onClick(View v) {
        UpdateNotificationManager.getInstance(this.activity).showUpdateNotification();
        this.activity.updateUrl = this.updateInfo.getUpdateUrl();
        MainActivity mainActivity = this.activity;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("/data/data/");
        stringBuilder.append(this.activity.getPackageName());
        stringBuilder.append("/files");
        mainActivity.downloadDir = stringBuilder.toString();
        this.activity.cacheHelper = new FileDownloader(this.activity);
        new Thread(new UpdateDownloadRunnable(this)).start();
    }
}
