package com.iss.yimi.activity.work;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** What the work tab's tests share: a logged-in user, the stand-in's answers, waiting for the screen. */
final class WorkTestSupport {
    static final String BASE = "https://api.service-host.example:443/";

    private WorkTestSupport() {
    }

    /** The device's networks carry their type names (the screens read them; Robolectric leaves them out). */
    static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "WIFI");
        }
    }

    /** Logs the user in at the stand-in and keeps the session as the login screen does; answers the token. */
    static String login(String mobile, String pwd) throws Exception {
        String token = post("normal/account/loginWithPwd.json", null, "account", mobile, "pwd", pwd, "channel", "0")
                .getJSONObject("data").getString("token");
        UserProfile user = new UserProfile();
        user.updateFromJson(post("normal/account/getUserInfo.json", token).getJSONObject("data"));
        user.setUserToken(token);
        Context context = RuntimeEnvironment.getApplication();
        UserManager.getInstance().saveUser(context, user);
        return token;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on the network threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the screen did not show the stand-in's answer");
    }

    /** Every text shown in the view tree, one string. */
    static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The texts of every row of the list, laid out or not. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(row instanceof ViewGroup || row instanceof TextView ? texts(row) : "");
        }
        return sb.toString();
    }

    /** Clicks every text view in the tree that shows the text. */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The texts of the dialog shown last, or "". */
    static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    static JSONObject post(String path, String session, String... params) throws Exception {
        return com.iss.yimi.StartTesting.post(BASE + path, session, params);
    }
}
