package com.iss.yimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the Mine part B tests share: a session from the stand-in, screens started and read as a user sees them. */
final class MineTesting {
    private MineTesting() {
    }

    /** Logs the user in with the password, keeps the session as the login screen does, and loads the profile as the app then does. */
    static void login(String mobile, String pwd) throws Exception {
        StartTesting.setUp();
        JSONObject data = post(ApiUrls.LOGIN_PWD_URL, null, "account", mobile, "pwd", pwd).getJSONObject("data");
        UserProfile user = new UserProfile();
        user.setAccount(data.optString("account"));
        user.setMobile(data.optString("mobile"));
        user.setUserToken(data.optString("token"));
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        UserManager.requestUserInfo(RuntimeEnvironment.getApplication());
        StartTesting.waitFor(() -> !com.pelvano.common.util.StringUtils.isEmpty(UserManager.getInstance().loadUser(RuntimeEnvironment.getApplication()).getUserName()));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent);
        return c.setup().get();
    }

    /** Waits until the view shows the text. */
    static void waitForText(Activity a, int id, String text) throws Exception {
        StartTesting.waitFor(() -> text.equals(((TextView) a.findViewById(id)).getText().toString()));
    }

    /** Clicks the button of the newest dialog. */
    static void clickDialog(int buttonId) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(buttonId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started for a result. */
    static Intent startedForResult(Activity a) throws Exception {
        final Intent[] started = new Intent[1];
        StartTesting.waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            started[0] = r == null ? null : r.intent;
            return started[0] != null;
        });
        return started[0];
    }

    /** A request to the stand-in as another app user or the back office would send it. */
    static JSONObject post(String url, String session, String... params) throws Exception {
        return StartTesting.post(url, session, params);
    }

    /** The logged-in user's session, as the app sends it. */
    static String session() {
        return UserManager.getInstance().getAuthorization(RuntimeEnvironment.getApplication());
    }
}
