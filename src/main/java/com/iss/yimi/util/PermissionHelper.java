/*
 * Asks for runtime permissions from an Activity, only on API 23 and above.
 * requestPhoneStatePermission asks for READ_PHONE_STATE alone with the instance's requestCode.
 * requestPermissions gathers every missing location permission, plus whichever storage and
 * phone-state permissions collectPermission accepts, and requests them in one batch with the
 * caller's code. The answers arrive in the activity's onRequestPermissionsResult.
 */
package com.iss.yimi.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * @Desctipion 申请系统权限的辅助工具
 */
public class PermissionHelper {

    /**
     * Request code used by requestPhoneStatePermission; the activity receives it back in its
     * result callback.
     */
    int requestCode = 10;

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPhoneStatePermission(Activity activity){
        //检测是否开启READ_PHONE_STATE权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //此参数作为判断用户是否拒绝权限或者标记是这个权限是否被拒绝了
            int StateperCheck = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);

            //开启权限
            if (StateperCheck != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},requestCode);
            }

        }
    }

    /**
     * 申请定位、存储及电话状态等系统权限
     * @param activity
     * @param requestCode
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            // Location permissions are added whenever they are missing, even after an earlier
            // denial. Storage and phone state go through collectPermission, which leaves them out
            // when a rationale should be shown.
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            String message = "";
            if (collectPermission(activity, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                message += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (collectPermission(activity, permissions, Manifest.permission.READ_PHONE_STATE)){
                message += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            // When every permission is already granted or was left out, no request is made and no
            // result callback follows.
            if (permissions.size() > 0) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
            }
        }
    }

    /**
     * 未授予且无需向用户说明理由的权限加入列表
     * @param activity
     * @param permissions
     * @param permission
     * @return 已授予或需说明理由时为true
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean collectPermission(Activity activity, ArrayList<String> permissions, String permission){
        // Returns false only when the permission was missing and has been appended. A permission
        // for which shouldShowRequestPermissionRationale is true stays off the list and returns
        // true, so it is not asked for again in this batch.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (activity.shouldShowRequestPermissionRationale(permission)){
                return true;
            }else{
                permissions.add(permission);
                return false;
            }
        }
        return true;
    }
}
