/*
 * Robolectric tests that the area dictionary, the config documents and the hot cities reach the
 * local store from the server's Store lists. setUp appends ADDED cities to the areas list, and
 * restore trims it back to its seeded length after each test. count returns -1 until the table
 * exists, so waitFor keeps polling until the expected rows arrive.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.iss.yimi.util.CacheDataManager;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;

/** MainActivity pages the area dictionary and the config documents into the local store. */
@RunWith(RobolectricTestRunner.class)
public class DictionarySyncTest {
    static final int ADDED = 60;
    JSONArray areas;
    int seeded;

    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
        // more cities than one page of the stand-in holds
        areas = Store.get().list("areas");
        seeded = areas.length();
        for (int i = 0; i < ADDED; i++) {
            // The ids run from 990000 to 990059, all under parent 440000 with type 2, so the query
            // below can pick them out by id.
            areas.put(new JSONObject().put("c_id", String.valueOf(990000 + i)).put("c_name", "测试市" + i)
                    .put("pre_c_id", "440000").put("type", "2"));
        }
    }

    @After
    public void restore() {
        while (areas.length() > seeded) {
            // The added cities sit after the seeded ones, so removing from the end drops only
            // them.
            areas.remove(areas.length() - 1);
        }
    }

    static int count(FinalDb db, String sql) {
        try (Cursor c = db.getSQLiteDatabase().rawQuery(sql, null)) {
            // An empty result also gives -1, which no awaited count equals.
            return c.moveToFirst() ? c.getInt(0) : -1;
        } catch (RuntimeException noTableYet) {
            return -1;
        }
    }

    @Test
    public void dictionariesArePagedIntoTheLocalStore() throws Exception {
        MainActivity main = StartTesting.open(MainActivity.class).get();
        final FinalDb db = main.database;
        // Waits until every added city is stored, then until yimi_config holds one row per
        // document.
        StartTesting.waitFor(() -> count(db, "select count(*) from hat_city where cityID >= '990000'") == ADDED);
        StartTesting.waitFor(() -> count(db, "select count(*) from yimi_config") == Store.get().list("documents").length());
    }

    @Test
    public void hotCitiesLoadedTellTheCaller() throws Exception {
        final boolean[] told = new boolean[1];
        CacheDataManager cache = CacheDataManager.getInstance();
        // The callback only raises the flag. The assertion then checks that the recommended cities
        // match the hot_cities list in number.
        cache.getCacheCityFromService(RuntimeEnvironment.getApplication(), () -> told[0] = true);
        StartTesting.waitFor(() -> told[0]);
        assertEquals(Store.get().list("hot_cities").length(), cache.getRecommantCity(RuntimeEnvironment.getApplication()).size());
    }
}
