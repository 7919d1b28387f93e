/*
 * Wraps one SharedPreferences file named sys_setting, opened in private mode, for the whole
 * process. A lazily created singleton holds the file and a single editor that every put method
 * shares. Each write commits synchronously before returning, and the overloaded put and get
 * methods forward to the typed ones.
 */
package com.pelvano.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import app.common.AppContext;

/**
 * provide convenience methods to save/get shared preferences
 *
 */

public class PrefsHelper {

    private Context appContext = null;

    private static PrefsHelper instance;

    SharedPreferences preferences;

    SharedPreferences.Editor editor ;


    /**
     * Double-checked creation: only the first caller's context is used, and the contexts of later
     * callers are ignored.
     */
    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper(context);
                }
            }
        }
        return instance;
    }

    /** The store of the running application. */
    public static PrefsHelper getInstance() {
        // AppContext.application must already be set, since the constructor calls
        // getApplicationContext on it.
        return getInstance(AppContext.application);
    }

    private PrefsHelper(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // an Activity.
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("sys_setting", Context.MODE_PRIVATE);
        editor=preferences.edit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes on the calling thread, and its boolean result is discarded, so callers get
        // no success flag.
        editor.commit();
    }
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key,value);
        editor.commit();
    }
    public void remove(String key){
        editor.remove(key).commit();
    }
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key,defaultValue);
    }
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key,defaultValue);
    }

    public void putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        editor.commit();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key,defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        return preferences.getStringSet(key, defaultValues);
    }
}
