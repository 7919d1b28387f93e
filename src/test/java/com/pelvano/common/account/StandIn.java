package com.pelvano.common.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: what the other side does (the phone's inbox, a recruiter), and waiting for the app's answers. */
public final class StandIn {
    private StandIn() {
    }

    /** Runs the main looper until done holds (the stand-in answers on other threads), at most 5 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the answers still on their way from an earlier test arrive (the request queue outlives a test). */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A form POST to the stand-in, as another party (or another device) would send it. */
    public static JSONObject post(String path, String session, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.service-host.example/" + path).openConnection();
        c.setDoOutput(true);
        if (session != null) {
            c.setRequestProperty("Authorization", session);
        }
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
        }
        return new JSONObject(out.toString("UTF-8"));
    }

    /** The SMS code the stand-in last sent to the mobile. */
    public static String smsCode(String mobile) throws Exception {
        return post("stub/sms.json", null, "mobile", mobile).getJSONObject("data").getString("code");
    }

    /** Logs the seed user in on the stand-in and stores the session as the login screen does. */
    public static UserProfile logIn(Context context, String mobile, String password) throws Exception {
        settle();
        JSONObject data = post("normal/account/loginWithPwd.json", null, "account", mobile, "pwd", password)
                .getJSONObject("data");
        UserProfile user = new UserProfile();
        user.setAccount(data.optString("account"));
        user.setMobile(data.optString("mobile"));
        user.setUserToken(data.optString("token"));
        UserManager.getInstance().saveUser(context, user);
        return user;
    }

    /**
     * The device is on Wi-Fi, its networks named as a device names them (the old API's transport
     * asks the network's name before each request).
     */
    public static void onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            ReflectionHelpers.setField(network, "mSubtypeName", "");
        }
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** A mobile number no account has yet. */
    public static String newMobile() {
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Registers the mobile with the password on the stand-in (as the register screen would). */
    public static void register(String mobile, String password) throws Exception {
        String token = post("normal/account/sendCode.json", null, "mobile", mobile, "type", "0")
                .getJSONObject("data").getString("token");
        post("normal/account/register.json", null, "account", mobile, "pwd", password, "token", token,
                "ve_code", smsCode(mobile));
    }

    /** The message.code the stand-in answers a password login with. */
    public static String passwordLogin(String mobile, String password) throws Exception {
        return post("normal/account/loginWithPwd.json", null, "account", mobile, "pwd", password)
                .getJSONObject("message").getString("code");
    }

    /** The texts of the dialog shown last, or "" when none shows. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (d != null && d.isShowing()) {
            texts(d.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
