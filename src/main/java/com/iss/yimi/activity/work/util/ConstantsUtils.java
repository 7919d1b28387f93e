/*
 * Caches the public static final field values of a class by upper-cased field name and reads them
 * back as int, String or Object. getInsantce keeps one instance per class in a static map, so the
 * reflection runs only on the first request for that class.
 */
package com.iss.yimi.activity.work.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 常量帮助类
 */
public class ConstantsUtils {
    // 存放帮助类的缓存全局变量
    private static Map<Class,ConstantsUtils> global = new HashMap<Class,ConstantsUtils>();

    /**
     * 常量所在类的名称
     */
    private final String className;
    private final Map<String, Object> fieldCache = new HashMap<String, Object>();

    public ConstantsUtils(Class clazz) {
        this.className = clazz.getName();
        // getFields covers public fields, inherited ones included; static values are read with a
        // null receiver.
        for (Field f : clazz.getFields()) {
            if (!isPublicStaticFinal(f)) continue; // 判断常量访问权限
            String key = f.getName();
            try {
                Object value = f.get(null);
                // Keys are upper-cased with a fixed English locale so lookups ignore case and the
                // device locale, e.g. "job_name" finds JOB_NAME.
                fieldCache.put(key.toUpperCase(Locale.ENGLISH), value);
            } catch (IllegalAccessException e) {
            }
        }
    }

    public static ConstantsUtils getInsantce(Class clazz) {
        if(!global.containsKey(clazz))
            global.put(clazz,new ConstantsUtils(clazz));
        return global.get(clazz);
    }

    public static boolean isPublicStaticFinal(Field f) {
        int modifiers = f.getModifiers();
        return Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers);
    }

    public final String getClassName() {
        return this.className;
    }

    public final int getSize() {
        return this.fieldCache.size();
    }

    public final Map<String, Object> getFieldCache() {
        return fieldCache;
    }

    public int asInt(String key) throws IllegalArgumentException {
        Object value = asObject(key);
        // A missing key gives null, which fails the Number test and throws
        // IllegalArgumentException.
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException(className + key + "not a Number");
        }
        return (Integer) value;
    }

    public String asString(String key) throws IllegalArgumentException {
        Object obj = asObject(key);
        // Falls back to the key itself when no constant has that name.
        return obj != null ? obj.toString() : key;
    }

    public Object asObject(String key) throws IllegalArgumentException {
        key = key.toUpperCase(Locale.ENGLISH);
        return this.fieldCache.get(key);
    }

}
