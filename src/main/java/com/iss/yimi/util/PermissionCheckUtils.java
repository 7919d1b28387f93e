/*
 * Static camera and permission checks. One asks the package manager whether the camera permission
 * is granted, and one proves the camera works by actually opening and releasing it. The third
 * reports whether any permission in a list is denied at runtime.
 */
package com.iss.yimi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;


/**
 * @ Description 安卓6。0以上，动态获取权限。
 */
public class PermissionCheckUtils {
    /**
     * 判断是否有相机权限
     * return true-->有权限,false--->无权限
     */
    public  static boolean hasPermissionCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = false;
        // Fallback package name, used only if the package lookup below fails; on success it is
        // replaced by the package's own name.
        String packgeName = "com.iss.yimi";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            packgeName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
        }

         // The grant is checked by package name through PackageManager rather than through the
         // runtime check that lacksPermission uses.
         permission = (pm.checkPermission("android.permission.CAMERA", packgeName) == PackageManager.PERMISSION_GRANTED);

        return permission;
    }

    /**
     * 判断摄像头是否可用
     *
     */
    public static boolean isCameraCanUse(Context context) {

        Camera mCamera = null;
        boolean canUse = true;
        try {
            // Opening the camera is the real test: it throws when the camera is busy or blocked.
            // Camera.open() returns null when there is no back-facing camera, so the next call
            // throws, and that case also yields false.
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);

        } catch (Exception e) {
            canUse = false;
            LogUtil.error("test",e.toString());
            e.printStackTrace();
        }
        // On success the probe releases the camera, so the caller can open it afterwards.
        if (canUse) {
            mCamera.release();
            mCamera = null;
        }
        return canUse;
    }

    /**
     * 判断是否缺少权限
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        // Returns true at the first denied permission; an empty array yields false.
        for (String permission : permissions) {
            if (lacksPermission(context,permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     */
    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context,permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
