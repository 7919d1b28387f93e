/*
 * Feeds two dictionary pages, built as JSON, into AreaCategoryUpdater.applyUpdates on a FinalDb
 * store, then checks what survives. The first page adds two cities, a district and two dictionary
 * entries; the second renames one city and removes the other. LocationManager2 lookups and a
 * Category query then read the updated store.
 */
package com.iss.yimi.activity.work.explain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.iss.yimi.db.model.Category;
import com.iss.yimi.db.model.City;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.util.DatabaseManager;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A later dictionary page renames and removes entries in the local store; the located city is
 * then looked up in what is left, a district standing in for its city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AreaCategoryUpdaterTest {

    /**
     * One dictionary row; in this test type "2" rows are cities, "3" is a district under its
     * pre_c_id, and "5" are dictionary entries, with action "1" adding or updating and "0"
     * removing.
     */
    static JSONObject entry(String action, String type, String id, String name, String parent) throws Exception {
        return new JSONObject().put("action", action).put("type", type).put("c_id", id)
                .put("c_name", name).put("pre_c_id", parent);
    }

    /**
     * Dictionary entries have an empty id and put their group name where a city's name goes.
     */
    static JSONObject category(String father, String value, String description, String sort) throws Exception {
        return entry("1", "5", "", father, "").put("value", value).put("description", description).put("sort", sort);
    }

    @Test
    public void laterPageRenamesAndRemovesAndTheLookupFollows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FinalDb db = DatabaseManager.getInstance().createDatabase(context);
        JSONArray first = new JSONArray()
                .put(entry("1", "2", "4401", "广州", "44"))
                .put(entry("1", "2", "4403", "深圳", "44"))
                .put(entry("1", "3", "440305", "南山区", "4403"))
                .put(category("JOB_SEX_TYPE", "2", "女", "10"))
                .put(category("JOB_SEX_TYPE", "1", "男", "2"));
        // A page with is_end 0 returns 0; the second page, which carries no is_end, returns 1.
        assertEquals(0, AreaCategoryUpdater.applyUpdates(context, db,
                new JSONObject().put("is_end", 0).put("mark", "m1").put("area_list", first)));
        JSONArray second = new JSONArray()
                .put(entry("1", "2", "4401", "广州市", "44"))
                .put(entry("0", "2", "4403", "", ""));
        assertEquals(1, AreaCategoryUpdater.applyUpdates(context, db,
                new JSONObject().put("mark", "m2").put("area_list", second)));

        LocationManager2 location = LocationManager2.getInstance();
        // The city is found under its new name, which shows that the rename replaced the old one.
        location.setCityCode("广州市");
        assertEquals("4401", location.findCityOrArea(context).getCityID());
        location.setCityCode("深圳");
        // The removed city is no longer found.
        assertNull(location.findCityOrArea(context));
        location.setCityCode("南山区");
        // The district still resolves after its city is gone and keeps 4403 as its father.
        City district = location.findCityOrArea(context);
        assertEquals("440305", district.getCityID());
        assertEquals("4403", district.getFather());

        // read as the profile screens read a dictionary: by father, in sort order
        List<Category> sexes = db.findAllByWhere(Category.class, "father = 'JOB_SEX_TYPE'", "sort");
        // Sort "2" comes before "10", so the order is numeric; by text, "10" would come first.
        assertEquals("男", sexes.get(0).getDescription());
        assertEquals("女", sexes.get(1).getDescription());
    }
}
