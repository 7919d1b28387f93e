/*
 * Keeps BasicConfig rows from the local database in a static map keyed by category, so
 * instructions can be read without a query. load adds to what is already there, while reload
 * clears the map first. Rows sharing a category leave only the last one read.
 */
package com.iss.yimi.util;

import android.content.Context;

import com.iss.yimi.db.model.BasicConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载的基础配置
 */
public class BasicConfigCache {

	/**
	 * Shared, static and unsynchronized, filled by load or reload.
	 */
	public static Map<String, BasicConfig> CACHE = new HashMap<>();

	public static void load(Context context) {
		List<BasicConfig> configList = DatabaseManager.getInstance().createDatabase(context.getApplicationContext()).findAll(BasicConfig.class);

		if (configList != null) {

			for (BasicConfig bc : configList) {
				CACHE.put(bc.getCategory(), bc);
			}
		}

	}

	/**
	 * When findAll returns null, the old entries are kept rather than cleared.
	 */
	public static void reload(Context context) {
		List<BasicConfig> configList = DatabaseManager.getInstance().createDatabase(context.getApplicationContext()).findAll(BasicConfig.class);

		if (configList != null) {
			CACHE.clear();
			for (BasicConfig bc : configList) {
				CACHE.put(bc.getCategory(), bc);
			}
		}

	}
	
	/**
	 * Returns null for an unknown category.
	 */
	public static  String getInstruction(String category){
		if(CACHE != null && CACHE.get(category)!=null ){
			return CACHE.get(category).getInstruction();
		}
		return null;
		
	}

}
