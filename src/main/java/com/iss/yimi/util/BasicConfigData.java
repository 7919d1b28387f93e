/*
 * Keeps an in-memory map from each BasicConfig's category to its record, filled from the app
 * database, and looks up a category's instruction text. init adds to the map without clearing it,
 * while reload replaces its contents. Both leave the old entries in place when the query returns
 * null.
 */
package com.iss.yimi.util;

import android.content.Context;

import com.iss.yimi.db.model.BasicConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicConfigData {

    public static Map<String, BasicConfig> configData = new HashMap<String, BasicConfig>();

    /**
     * When two records share a category, the one later in the query result wins.
     */
    public static void init(Context context) {
        List<BasicConfig> list = DatabaseManager.getInstance().createDatabase(context.getApplicationContext())
                .findAll(BasicConfig.class);
        if (list != null) {
            for (BasicConfig config : list) {
                configData.put(config.getCategory(), config);
            }
        }
    }

    public static void reload(Context context) {
        List<BasicConfig> list = DatabaseManager.getInstance().createDatabase(context.getApplicationContext())
                .findAll(BasicConfig.class);
        if (list != null) {
            configData.clear();
            for (BasicConfig config : list) {
                configData.put(config.getCategory(), config);
            }
        }
    }

    /**
     * Returns null when the key is absent or maps to null.
     */
    public static String get(String configKey) {
        return configData != null && configData.get(configKey) != null ? configData.get(configKey).getInstruction()
                : null;
    }

}
