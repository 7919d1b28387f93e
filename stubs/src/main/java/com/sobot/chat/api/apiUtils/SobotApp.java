// Stand-in for Sobot's SobotApp: the application context the SDK works in.
package com.sobot.chat.api.apiUtils;

import android.content.Context;

public class SobotApp {
    /** The running application; null outside an Android process. */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
