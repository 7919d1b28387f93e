/*
 * Checks camera access and runtime permission state. hasCameraPermission asks the PackageManager
 * whether this package holds CAMERA. isCameraAvailable actually opens and then releases the
 * default camera. hasAnyPermission returns true when any one of the given permissions is denied.
 */
package com.iss.yimi.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;


/**
 * @Description 权限相关的检测工具
 */
public class PermissionUtil {
    /**
     * 是否有相机权限
     */
    public static boolean hasCameraPermission(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Fallback name, used only if looking up this app's own package fails.
        String packageName = "com.iss.yimi";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        // whether the permission is granted
        int granted = packageManager.checkPermission(Manifest.permission.CAMERA, packageName);
        return granted == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查相机是否可用 调用系统相机接口时有返回空的时候；应该是唯一判断摄像头是否可用的办法。
     *
     * @return
     */
    public static boolean isCameraAvailable(Context context) {
        Camera camera = null;
        boolean result = false;
        try {
            // Camera.open() returns null when there is no back-facing camera. The following
            // setDisplayOrientation call then throws, which is caught and leaves the result false.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            result = true;
        } catch (Exception e) {
            LogUtil.error("test", e.toString());
            e.printStackTrace();
        }
        // Released only after a successful open, so the camera is free again for other users.
        if (result) {
            camera.release();
        }
        return result;
    }


    /**
     * 判断一组权限是否全部授予
     * 
     * @param context
     * @return true-为未授予；false-全部授予
     */
    public static boolean hasAnyPermission(Context context,String[] permissions) {
        // Returns true at the first denied permission. An empty array gives false.
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission))
                return true;
        }
        return false;
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED);
    }
}
