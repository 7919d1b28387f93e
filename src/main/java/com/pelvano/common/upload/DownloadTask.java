/*
 * Runs the download off the main thread and reports the outcome to the activity's handler as its
 * success or failure code. DownloadHandler then installs the file or shows an error.
 */
package com.pelvano.common.upload;

class DownloadTask implements Runnable
{
    final UpdateActivity activity;
    final String apkPath;
    
    DownloadTask(UpdateActivity activity, String url)
    {
        this.activity = activity;
        this.apkPath = url;
    }
    
    @Override
    public void run()
    {
        //下载更新
        if (activity.downloader.download(apkPath, //下载地址
            activity.downloadDir, //下载目录
            UpdateActivity.getSubpath(activity.url), //下载新增的文件名
            null))
        {
            //下载完成之后，启动更新
            activity.handler.sendEmptyMessage(activity.successMessage);
        }
        else
        {
            // Any false result from the downloader takes the failure path.
            activity.handler.sendEmptyMessage(activity.failureMessage);
        }
    }
}
