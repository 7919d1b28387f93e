package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Global holder of the running application and the activity in front.
 */
public class AppContext {

    /** Told once the application context is known. */
    public interface InitListener {
        void onInit(Context context);
    }

    /** Set by the Application in onCreate. */
    public static Context application;

    /** The activity last resumed. */
    public static Activity currentActivity;

    /** Opens the login screen over whatever is showing. */
    public static void goToLogin() {
        Context context = currentActivity != null ? currentActivity : application;
        // By name, so that this holder (and the helpers using it) does not need the screen to build.
        Intent intent = new Intent().setClassName(context, "com.pelvano.common.account.LoginActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
