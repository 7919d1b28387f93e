/*
 * Checks camera access in two ways, by the granted permission and by actually opening the camera,
 * and tests a set of runtime permissions for any that is denied.
 */
package com.pelvano.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;

import com.iss.yimi.util.LogUtil;

public class PermissionCheckUtils {

    public static boolean hasPermissionCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Fallback package name, used only if looking up the running package fails.
        String pakName = "com.iss.yimi";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            pakName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageManager.checkPermission("android.permission.CAMERA", pakName) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraCanUse() {
        // Any exception from opening the camera or setting its orientation makes the method return
        // false.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            // Released only after a successful open and orientation call, so the camera is free
            // for other clients.
            mCamera.release();
        }
        return canUse;
    }

    public static boolean lacksPermissions(Context context, String[] permissions){
        // Stops at the first denied permission; an empty array returns false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }
    private static boolean lacksPermission(Context context, String permission){
        LogUtil.log("test","lacksPermission permission:"+permission);
        LogUtil.log("test","lacksPermission checkSelfPermission:"+ContextCompat.checkSelfPermission(context,permission));
        // Only PERMISSION_DENIED counts as lacking.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
