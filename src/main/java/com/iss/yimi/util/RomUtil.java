/*
 * Identifies the vendor ROM. getRomType loads build.prop from the system root directory and
 * checks, in order, for any of the three PROP_MIUI_* keys, then any of the three EMUI/HW keys,
 * then a lower-cased substring match on the display id read through getSystemProperty. The first
 * match wins. The result is one of the ROM_* constants, or empty when nothing matches or the file
 * can't be read.
 */
package com.iss.yimi.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtil {

    // 小米的 rom 版本标识
    public static final String ROM_MIUI = "sys_miui";
    // 华为的 rom 版本标识
    public static final String ROM_EMUI = "sys_emui";
    //魅族的Rom版本标识
    public static final String ROM_FLYME = "sys_flyme";

    /*小米判断*/
    private static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";

    /*华为判断*/
    private static final String PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_HW_SYSTEM_VERSION = "ro.confg.hw_systemversion";

    /*魅族*/
	public static String getDisplayId() {
		// Reads ro.build.display.id through reflection and returns empty when it is unavailable.
		return getSystemProperty("ro.build.display.id", "");
	}

    public static String getRomType(){
        String romType = "";
        try {
            Properties properties = new Properties();
            // An IOException here, for example from an unreadable build.prop, skips every check,
            // including the display-id one, and leaves the result empty.
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),"build.prop"));
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            if(properties.getProperty(PROP_MIUI_VERSION_CODE,null)!= null ||
                    properties.getProperty(PROP_MIUI_VERSION_NAME,null)!= null ||
                    properties.getProperty(PROP_MIUI_STORAGE,null)!= null){
                romType = ROM_MIUI;
            }else if(properties.getProperty(PROP_EMUI_API_LEVEL,null)!= null ||
                    properties.getProperty(PROP_EMUI_VERSION,null)!= null ||
                    properties.getProperty(PROP_HW_SYSTEM_VERSION,null)!= null){
                romType = ROM_EMUI;
            }else if (getDisplayId().toLowerCase().contains("flyme")) {
				romType = ROM_FLYME;
			}
        } catch (IOException e) {
            e.printStackTrace();
        }
        return romType;
    }

	/**
	 * 获取一个配置项
	 *
	 * @param property
	 * @param defaultValue
	 * @return
	 */
	private static String getSystemProperty(String property,String defaultValue) {
		try {
			// android.os.SystemProperties is not public API, so it is reached by reflection. get
			// is static, so the clz receiver passed to invoke is ignored. Any failure returns
			// defaultValue.
			Class<?> clz = Class.forName("android.os.SystemProperties");
			Method get = clz.getMethod("get", String.class,String.class);
			return (String) get.invoke(clz, property, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
