package com.iss.yimi.activity.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.StartTesting;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.util.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** What the community tests share: the stand-in, fresh preferences and session, a network, waiting, the screen's texts. */
final class LifeTesting {
    private LifeTesting() {
    }

    static void setUp() throws Exception {
        StartTesting.setUp();
        Field user = UserManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(UserManager.getInstance(), null);
        // The community's first-visit terms were accepted before.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("frist_use_micun", false);
    }

    /** Logs in as the login screen does: the stand-in's password login, then the saved session. */
    static void logIn(String mobile, String password, String nick, String avatar) throws Exception {
        JSONObject data = post("https://api.service.example:443/normal/account/loginWithPwd.json",
                "account=" + mobile + "&pwd=" + password).getJSONObject("data");
        UserProfile user = new UserProfile();
        user.setAccount(data.optString("account"));
        user.setMobile(data.optString("mobile"));
        user.setUserToken(data.optString("token"));
        user.setNickName(nick);
        user.setAvatar(avatar);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
    }

    /** 小明 (10003): nick, avatar and mobile set, 20 yuan to reward with. */
    static void logInMing() throws Exception {
        logIn("13800000003", "ming9012", "小明", "https://img.app.example/avatars/10003.png");
    }

    /** What another client asks the stand-in (as a second phone would). */
    static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return new JSONObject(new String(b.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        StartTesting.waitFor(done);
    }

    /** The view of that id in the windows on screen, the newest first (popups, dialogs, activities). */
    @SuppressWarnings("unchecked")
    static View onScreen(int id) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object wm = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<View> roots = (java.util.List<View>) views.get(wm);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && roots.get(i).isShown()) {
                return v;
            }
        }
        return null;
    }

    /** A layout pass of the view's window, as the next frame would do, so lists hold their rows. */
    static void layOut(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The list's row (header rows count) showing the text, or null. */
    static View row(ListView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Every text shown under the view, joined by new lines. */
    static String texts(View v) {
        layOut(v);
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
