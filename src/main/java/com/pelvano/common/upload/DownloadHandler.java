/*
 * Receives the download result on the Looper of the thread that builds the activity, since the
 * handler is created as an activity field. A success message checks that the saved archive is this
 * app's package and carries the same signatures as the installed copy, and only then starts
 * installation. A failure message, or a failed check, shows the failure toast and closes the
 * activity.
 */
package com.pelvano.common.upload;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.pelvano.common.util.ToastUtil;

import java.util.Arrays;

class DownloadHandler extends Handler
{
    final UpdateActivity activity;
    
    DownloadHandler(UpdateActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == activity.failureMessage)
        {
            ToastUtil.show(activity, "对不起，下载失败了！");
            activity.finish();
        }
        else if (msg.what == activity.successMessage)
        {
            // Rebuilds the path DownloadTask wrote to: the download directory plus the last
            // segment of the URL, so "a/b/app.apk" becomes "<downloadDir>/app.apk".
            String apkFile = activity.downloadDir + "/"
                + UpdateActivity.getSubpath(activity.url);
            if (matchesInstalledPackage(apkFile))
            {
                activity.installApk(apkFile);
            }
            else
            {
                ToastUtil.show(activity, "对不起，下载失败了！");
                activity.finish();
            }
        }
    }
    
    private boolean matchesInstalledPackage(String apkFile)
    {
        try
        {
            PackageManager pm = activity.getPackageManager();
            // Parses the file without installing it; null means the file is not a readable
            // package.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                || !activity.getPackageName().equals(archive.packageName))
            {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number and order of signatures, so a differently signed
            // archive is rejected.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // The installed package could not be looked up, which counts as no match.
            return false;
        }
    }
}
