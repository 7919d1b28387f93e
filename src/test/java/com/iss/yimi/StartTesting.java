package com.iss.yimi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;

import com.pelvano.common.util.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.json.JSONObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** What the tests share: the stand-in running, fresh preferences and session, a Wi-Fi network, logging in, waiting, reading the screen. */
public final class StartTesting {
    /** The screens the test opened. */
    private static final List<Activity> opened = new ArrayList<>();

    private StartTesting() {
    }

    /** A phone's storage is one directory, whose path the app keeps in statics (PhotoPicker, FileProvider); each test starts it empty. */
    private static final java.nio.file.Path STORAGE = java.nio.file.Paths.get("target", "storage").toAbsolutePath();

    public static PrefsHelper setUp() throws Exception {
        // The screens the test before left open leave the display, so that their timers (a banner's) move no view on it.
        Method detach = View.class.getDeclaredMethod("dispatchDetachedFromWindow");
        detach.setAccessible(true);
        for (Activity a : opened) {
            if (a.getWindow().getDecorView().isAttachedToWindow()) {
                detach.invoke(a.getWindow().getDecorView());
            }
            // A home screen's timer is stopped too: a second after the screen opened it would load the last test's user.
            java.util.Timer timer = a instanceof MainActivity ? ((MainActivity) a).timer : null;
            if (timer != null) {
                timer.cancel();
            }
        }
        opened.clear();
        // A reply to the last test's request reaches no later test, where it would load that test's user.
        com.pelvano.common.net.RequestQueueHolder.getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        stub.server.StubServer.ensureStarted();
        if (java.nio.file.Files.exists(STORAGE)) {
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(STORAGE)) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        stub.server.Store.reset();
        // FileProvider keeps the folders of the first application it served (the files folder is new each test).
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // PrefsHelper keeps the first application it was given; each test has a new one.
        Field instance = PrefsHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field user = UserManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(UserManager.getInstance(), null);
        // Robolectric's networks have no type names, which a device always reports.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        Field subtypeName = NetworkInfo.class.getDeclaredField("mSubtypeName");
        typeName.setAccessible(true);
        subtypeName.setAccessible(true);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            typeName.set(info, info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            subtypeName.set(info, "");
        }
        return PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper as a display does: the due tasks one at a time (200 at most), then the clock a frame (16 ms)
     * on, for ms of the clock and then until nothing is due, so that a running scroll (a banner's fling posts itself
     * again at the same instant) ends.
     */
    public static void drain(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        for (long frame = 0; frame < 600 + ms / 16; frame++) {
            for (int k = 0; k < 200 && !main.isIdle(); k++) {
                main.runOneTask();
            }
            if (main.isIdle() && SystemClock.uptimeMillis() >= end) {
                return;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /**
     * A step of a screen's life (open, resume, pause, close) once a running scroll has ended, the other threads' posts to
     * the main looper (a banner's timer) held till it is done, so that Robolectric's running the looper in it ends.
     */
    public static <T> T step(Supplier<T> step) {
        synchronized (Looper.getMainLooper().getQueue()) {
            drain(0);
            return step.get();
        }
    }

    /** Opens the screen as Android does (created, started, resumed, on screen) in a step. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> screenController = step(() -> Robolectric.buildActivity(screen, intent).setup());
        opened.add(screenController.get());
        return screenController;
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return open(screen, null);
    }

    /** Runs the main looper a frame at a time, and lets timers and requests go on, until the condition holds (20 s at most, for a loaded machine). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        boolean met = done.call();
        for (int frame = 0; frame < 1250 && !met; frame++) {
            Thread.sleep(16);
            drain(16);
            met = done.call();
        }
        assertTrue(met);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity started and returns its class name. */
    static String waitForStarted() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0].getComponent().getClassName();
    }

    /** A form request to the stand-in, as another app user or the back office would send it. */
    public static JSONObject post(String url, String session, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        if (session != null) {
            c.setRequestProperty("Authorization", session);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** Logs the user in with the password at the stand-in and keeps the session and profile as the login screen does; answers the session. */
    public static String logIn(String mobile, String pwd) throws Exception {
        String token = post(ApiUrls.LOGIN_PWD_URL, null, "account", mobile, "pwd", pwd).getJSONObject("data").getString("token");
        UserProfile user = new UserProfile();
        user.updateFromJson(post(ApiUrls.USER_INFO_URL, token).getJSONObject("data"));
        user.setUserToken(token);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        return token;
    }

    /** Every text shown in the view tree, one a line. */
    public static String texts(View v) {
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

    /** The texts of the dialog shown last, or "". */
    public static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }
}
