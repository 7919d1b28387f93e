/*
 * Holds the app's custom JPush message permission name.
 */
package com.iss.yimi;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.iss.yimi.permission.JPUSH_MESSAGE";
    }
}
