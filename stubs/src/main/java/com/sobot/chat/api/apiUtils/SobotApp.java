// Stand-in for Sobot's SobotApp: the application context the SDK works in.
package com.sobot.chat.api.apiUtils;

import android.content.Context;

public class SobotApp {
    private static Context context;

    public static void setApplicationContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The context the chat was started with, else the running application. */
    public static Context getApplicationContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return context;
    }
}
