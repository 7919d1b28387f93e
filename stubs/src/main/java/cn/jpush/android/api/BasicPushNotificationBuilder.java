// Stand-in for JPush's BasicPushNotificationBuilder: how the notifications of a builder id look.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    final Context context;
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
