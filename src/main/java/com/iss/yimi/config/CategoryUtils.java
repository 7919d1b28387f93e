package com.iss.yimi.config;

import com.iss.yimi.db.model.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Category rows as the option lists the pickers show: one map per row with "id" (the code) and
 * "name" (the label), in the order given.
 */
public class CategoryUtils {

    public static <M extends Map<String, ?>> ArrayList<M> toMapList(ArrayList<Category> list) {
        return toMapList(-1, list);
    }

    /**
     * With type 1 the list starts with an "unlimited" entry of code "0", so that a code counted
     * from 1 is also its index.
     */
    @SuppressWarnings("unchecked")
    public static <M extends Map<String, ?>> ArrayList<M> toMapList(int type, ArrayList<Category> list) {
        ArrayList<M> items = new ArrayList<M>();
        if (type == 1) {
            items.add((M) item("0", "不限"));
        }
        if (list != null) {
            for (Category category : list) {
                items.add((M) item(category.getValue(), category.getDescription()));
            }
        }
        return items;
    }

    /** The veteran choice: "1" yes, then "0" no. */
    @SuppressWarnings("unchecked")
    public static <M extends Map<String, ?>> ArrayList<M> getVeteranOptions() {
        ArrayList<M> items = new ArrayList<M>();
        items.add((M) item("1", "是"));
        items.add((M) item("0", "否"));
        return items;
    }

    private static HashMap<String, Object> item(String id, String name) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("name", name);
        return map;
    }
}
