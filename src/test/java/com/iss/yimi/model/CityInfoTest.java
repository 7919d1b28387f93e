/*
 * Sorts four CityInfo objects by their natural order and checks that the names come out in full
 * pinyin order.
 */
package com.iss.yimi.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city picker lists cities in the order of their full pinyin. */
@RunWith(RobolectricTestRunner.class)
public class CityInfoTest {
    @Test
    public void citiesSortByFullPinyin() {
        List<CityInfo> cities = new ArrayList<CityInfo>();
        for (String name : new String[] {"北京", "保定", "包头", "安庆"}) {
            CityInfo city = new CityInfo();
            city.setCityName(name);
            cities.add(city);
        }
        Collections.sort(cities);
        StringBuilder order = new StringBuilder();
        for (CityInfo city : cities) order.append(city.getCityName());
        // anqing, baoding, baotou, beijing: 保 and 包 share "bao", so the next syllable decides, and
        // "ding" comes before "tou".
        assertEquals("安庆保定包头北京", order.toString());
    }
}
