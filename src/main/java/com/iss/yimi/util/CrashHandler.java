/*
 * Installs one shared handler as the process-wide default for uncaught exceptions and remembers
 * the handler it replaced. A timestamp kept in preferences limits handling to one crash per
 * minute. For a handled crash, the app version, user fields and every Build field are gathered
 * into a map and written with the stack trace to a text file on external storage. The app then
 * exits after a pause. Crashes inside the one-minute window go to the replaced handler. init must
 * run first, because the crash path reads the application it stores.
 */
package com.iss.yimi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.pelvano.common.util.PrefsHelper;

import com.iss.yimi.BaseApplication;
import com.iss.yimi.model.UserProfile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "qa";
    /**
     * Handler that was in place before init; it receives each crash this class declines.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler INSTANCE = new CrashHandler();
    private BaseApplication app;

    /**
     * Filled by collectDeviceInfo and read by saveCrashLog. The map lives across crashes, so a
     * later collection overwrites entries key by key instead of starting empty.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    private void saveCrashLog(Throwable throwable) {

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // After the full trace, each cause in the chain is printed again as its own trace until
        // getCause returns null.
        Throwable cause = throwable.getCause();
        while(cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        LogUtil.error(TAG, result + "");

        // The time is formatted as year_month_day, a literal T, then hour_minute_second, with
        // underscores so the name holds no colons.
        String fileName = "Log_" + FormatUtils.formatMillis("yyyy_MM_dd'T'HH_mm_ss", System.currentTimeMillis());
        // 处理SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file is written only when external storage reports MEDIA_MOUNTED; otherwise the
            // trace reaches LogUtil alone. mkdirs also creates any missing parent folders.
            String path = Environment.getExternalStorageDirectory() + File.separator + "/YIMI/log/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path + fileName + ".txt");
                fos.write(sb.toString().getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                        fos = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // Declined crashes go to the previous handler when one exists. Handled crashes, and
        // declined ones with no previous handler, take the pause-and-exit path.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Waits three seconds before exiting; an interrupt only cuts the wait short.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "error : ");
            }
            app.exit();
        }
    }

    /**
     * Must be called with the application before any crash, since app is used on the crash path.
     */
    public void init(BaseApplication app) {
        this.app = app;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        PrefsHelper preferenceHelper = PrefsHelper.getInstance(app.getApplicationContext());
        // A missing timestamp reads as 0, so the first crash always passes the window check.
        long last_error = preferenceHelper.getLong("last_error", 0L);

        long current = System.currentTimeMillis();

        // Example: a crash stored at 100000 ms and another at 130000 ms differ by 30000, which is
        // under 60000, so the second is declined and handed on.
        if (current - last_error < 60 * 1000) {
            return false;
        }
        // The time is stored before anything is collected, so the window starts even if logging
        // then fails.
        preferenceHelper.putLong("last_error", current);

        new LooperThread(this).start();
        try {
            // Any exception from collecting or saving is printed and swallowed, so the crash is
            // still reported as handled.
            collectDeviceInfo(app.getApplicationContext());
            saveCrashLog(ex);
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public void collectDeviceInfo(Context context) {
        UserProfile profile = UserManager.getInstance().loadUser(context);

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "an error occured when collect package info");
        }

        deviceInfo.put("UserName", profile != null ? profile.getAccount() : "未登录");
        deviceInfo.put("UserNickName", profile != null ? profile.getNickName() : "未登录");
        deviceInfo.put("UserNickId", profile != null ? profile.getNickName() : "未登录");

        // Reads every declared static field of Build by reflection and keys it by field name.
        Field[] fields = Build.class.getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // A field holding null makes toString throw; the catch logs that and skips the
                // field while the loop goes on.
                deviceInfo.put(field.getName(), field.get(null).toString());
                LogUtil.debug(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                LogUtil.error(TAG, "an error occured when collect crash info");
            }
        }
    }
}
