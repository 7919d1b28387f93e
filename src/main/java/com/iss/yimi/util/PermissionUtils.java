/*
 * Requests Android 6.0+ runtime permissions from an Activity; below API 23 both entry points do
 * nothing. checkPermission asks for phone state with request code 10. getPersimmions gathers the
 * missing location, storage and phone-state permissions into one list and requests them together
 * with the caller's code, using addPermission to decide whether each of the last two goes in. The
 * grant results arrive in the Activity's onRequestPermissionsResult with the code that was passed.
 */
package com.iss.yimi.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtils {
    /**
     * Request code sent with the phone-state request; the activity's result callback receives this
     * value.
     */
    int BAIDU_READ_PHONE_STATE = 10;

    @TargetApi(23)
    public void checkPermission(Activity mAct) { // 权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 验证是否许可权限
            String[] permissions = {
                    Manifest.permission.READ_PHONE_STATE
            };
            for (String str : permissions) {
                // Each missing permission gets its own request call, holding a one-element array.
                if (mAct.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    mAct.requestPermissions(new String[]{str}, BAIDU_READ_PHONE_STATE);
                } else {
                    // 已有权限
                }
            }
        } else {
            // 系统不高于6.0直接执行
        }
    }

    @TargetApi(23)
    public static void getPersimmions(Activity mAct, int requestCode) { // 权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置

            if (mAct.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (mAct.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            String tmpList = "";
            // 存储权限、读取电话状态权限
            if (addPermission(mAct, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                tmpList += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(mAct, permissions, Manifest.permission.READ_PHONE_STATE)) {
                tmpList += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // Nothing is requested when every permission is already granted or was left out.
            if (permissions.size() > 0) {
                mAct.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
            }
        } else {
            // 系统不高于6.0直接执行
        }
    }
    @TargetApi(23)
    public static boolean addPermission(Activity mAct, ArrayList<String> permissionsList, String permission) {
        // Returns false only when the permission was missing and has been added to the list. It
        // returns true both when the permission is already granted and when it is missing but due
        // a rationale, in which case it is not added. For example, after the user denied it once,
        // the rationale check is true, so the method returns true and no request is made.
        if (mAct.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (mAct.shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }
}
