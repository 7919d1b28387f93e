/*
 * Application object holding a stack of open activities and a key/value config saved as a
 * Properties file named config in the private config directory. Base activities push themselves on
 * create and pop themselves on destroy; the top of the stack is the current activity, and exit
 * finishes all of them before killing the process. Every read reloads the file, and every write
 * reloads, changes and rewrites it whole, so nothing is cached in memory.
 */
package com.iss.yimi;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import app.common.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Stack;
import java.util.Timer;

/**
 * 应用程序类：用于保存和调用全局应用配置
 *
 */
public class BaseApplication extends MultiDexApplication {
    /**
     * Created on the first pushActivity call.
     */
    private Stack<Activity> activityStack;
    private static final String configName = "config";
    Timer timer = new Timer();

    /**
     * 是否包含key
     */
    public boolean containsProperty(String key) {
        return getProperties().containsKey(key);
    }

    public Activity currentActivity() {
        if (!activityStack.empty())
            return activityStack.lastElement();
        else
            return null;
    }

    /**
     * 退出应用程序
     */
    public void exit() {
        // null never equals an activity's class, so every activity is finished and popped.
        popAllActivityExceptionOne(null);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 获取指定键的值
     */
    public String get(String key) {
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

    public Properties getProperties() {
        return get();
    }

    /**
     * 根据键来获取值
     */
    public String getProperty(String key) {
        return get(key);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.application = this;
        // First run after 10 ms, then every 60,000 ms.
        timer.schedule(new PushInitTask(this), 10, 1 * 60 * 1000);

    }

    /**
     * 出栈
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 除去一个留着
     *
     * @param cls 留着的activity Class
     */
    public void popAllActivityExceptionOne(@SuppressWarnings("rawtypes") Class cls) {
        // Finishes from the top down until the stack is empty or the top is of class cls, e.g.
        // [Index, City, Web] with Index finishes Web, then City, and stops. Popping right away
        // matters because finish does not destroy at once, so the same top would otherwise repeat
        // forever.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(cls)) {
                break;
            }
            activity.finish();
            popActivity(activity);
        }
    }

    /**
     * 入栈
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 移除指定键值
     */
    public void remove(String... property) {
        Properties props = get();
        for (String key : property)
            props.remove(key);
        writeProperties(props);
    }

    /**
     * 移除指定键名
     *
     * @see BaseApplication#remove(String...)
     */
    public void removeProperty(String... key) {
        remove(key);
    }

    public void set(Properties ps) {
        Properties props = get();
        // putAll overwrites keys already in the file and keeps the others.
        props.putAll(ps);
        writeProperties(props);
    }

    public void setProperties(Properties ps) {
        set(ps);
    }

    public void setProperty(String key, String value) {
        set(key, value);
    }

    private void writeProperties(Properties props) {
        FileOutputStream fos = null;
        try {
            // Context.MODE_PRIVATE为默认操作模式，代表该文件是私有数据，只能被应用本身访问，
            // 在该模式下，写入的内容会覆盖原文件的内容，如果想把新写入的内容追加到原文件中。
            // 可以使用 Context.MODE_APPEND
            // Context.MODE_APPEND模式检查文件是否存在，存在就往文件追加内容，否则就创建新文件。
            File dir = this.getDir(configName, MODE_PRIVATE);
            File conf = new File(dir, configName);
            fos = new FileOutputStream(conf);
            // store writes the full set, replacing the file's earlier content.
            props.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // fos is still null if opening failed; that exception is swallowed too.
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            File dirConf = this.getDir(configName, Context.MODE_PRIVATE);
            // Uses the same path as writeProperties; a missing or unreadable file is swallowed and
            // an empty Properties is returned.
            fis = new FileInputStream(dirConf.getPath() + File.separator + configName);
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        writeProperties(props);
    }
}
