/*
 * Static helpers that turn a JSON array into a list of its object entries, parse or format floats,
 * and remap certain character codes in a string; none of them keep state.
 */
package com.pelvano.common.util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ConvertUtils {
    public static List<JSONObject> toJsonObjectList(JSONArray array) {

        // Null or empty input yields a fresh empty list, never null.
        if (array == null || array.length() == 0) {
            return new ArrayList<JSONObject>(0);
        }

        List<JSONObject> result = new ArrayList<JSONObject>();

        for (int i = 0; i < array.length(); i++) {

            // optJSONObject puts null in the list for an entry that is not an object, so the list
            // keeps the array's length and indexes.
            result.add(array.optJSONObject(i));

        }

        return result;

    }

    public static Float parseFloatOrZero(String value) {
        Float result = 0.0f;

        try {
            // Any failure, including a null or malformed string, is swallowed and 0.0f is
            // returned, so "abc" and "0" give the same result.
            result = Float.parseFloat(value);
        } catch (Exception ex) {
        }

        return result;
    }

    public static String formatTwoDecimals(float value) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        // Setting both limits to 2 forces exactly two fraction digits, e.g. 3.5f gives "3.50";
        // separators follow the default locale.
        nf.setMinimumFractionDigits(2);
        return nf.format(value);
    }

    public static String toHalfWidth(String QJstr) {
        if (QJstr == null) {
            return null;
        }
        char[] c = QJstr.toCharArray();

        for (int i = 0; i < c.length; i++) {
            // 12288 becomes a plain space (32).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                // Codes 65281 to 65374 shift down by 65248 onto 33 to 126, e.g. 65281 becomes 33
                // ('!'); all other codes are left unchanged.
                c[i] = (char) (c[i] - 65248);
            }
        }

        return new String(c);
    }


}
