/*
 * Constant naming the app's custom permission string for push messages.
 */
package com.iss.yimi;

public final class Permissions {
    public static final class JpushPermission {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.iss.yimi.permission.JPUSH_MESSAGE";
    }
}
