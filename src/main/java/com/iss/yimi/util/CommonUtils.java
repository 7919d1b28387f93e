/*
 * Static helpers for JSON arrays, float parsing, two-decimal number formatting and character width
 * conversion; the class is abstract and has no state.
 */
package com.iss.yimi.util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CommonUtils {
    /**
     * convert JSONArray to List<JSONObject>
     * @param dataArr
     * @return
     */
    public static List<JSONObject> convertJSONArrayToList(JSONArray dataArr) {
        // Null and empty arrays both give an empty list; elements that are not JSON objects become
        // null entries.
        if (dataArr == null || dataArr.length() == 0)
            return new ArrayList<JSONObject>(0);
        List<JSONObject> returnList = new ArrayList<JSONObject>();
        for (int i = 0; i < dataArr.length(); i++) {
            returnList.add(dataArr.optJSONObject(i));
        }
        return returnList;
    }

    /**
     * Parse float from string
     * @param str
     * @return the parsed value, or 0 if str is not a legal float
     */
    public static Float parseFloat(String str) {
        // Any failure, including a null string, gives 0 instead of an exception.
        float m = 0;
        try {
            m = Float.parseFloat(str);
        } catch (Exception e) {
            m = 0;
        }
        return m;
    }

    /**
     * Always shows two decimals and uses the default locale's separators, e.g. 1234.5 gives
     * 1,234.50 under a US-style locale.
     */
    public static String formateCurrency(float price) {
        NumberFormat numFormat = NumberFormat.getInstance();
        // 设置最大小数点位数
        numFormat.setMaximumFractionDigits(2);
        numFormat.setMinimumFractionDigits(2);
        String currencyText = numFormat.format(price);
        return currencyText;
    }

    // 全角转换为半角 
    public static String ToDBC(String str) {

        // Null in gives null out; characters outside the two ranges below pass through unchanged.
        if (str == null)
            return null;
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 becomes 32, a plain space. Values from 65281 to 65374 move down by 65248, so
            // 65281 becomes 33.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
