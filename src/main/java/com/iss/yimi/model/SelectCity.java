/*
 * City choice that works out its uppercase pinyin and the pinyin initials whenever its name is
 * set. Sorting uses the full pinyin, so cities order alphabetically by pronunciation.
 */
package com.iss.yimi.model;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;

/**
 * 城市选择对象
 *
 */
public class SelectCity implements Serializable, Comparable {

    private String cityId;
    private String cityName;
    private String cityPy;  //汉字拼音
    private String cityPyFirst; //汉字拼音首字母

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * cityPy is derived from the whole name at once. The initials are built by converting each
     * character separately and keeping the first letter. For example, a two-character name whose
     * syllables are BEI and JING gives "BJ". Any character whose conversion throws, such as an
     * empty result failing substring, is silently dropped.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
        cityPy = String.valueOf(Pinyin.toPinyin(cityName).toUpperCase());
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < this.cityName.length(); i++) {
            try {
                String py = String.valueOf(Pinyin.toPinyin(cityName.substring(i, (i + 1))).toUpperCase());
                String py_1 = py.substring(0, 1);
                sb.append(py_1);
            } catch (Exception e) {
            }
        }
        cityPyFirst = sb.toString();
    }

    public String getCityPy() {
        return cityPy;
    }

    public String getCityPyFirst() {
        return cityPyFirst;
    }

    /**
     * Compares full pinyin lexicographically; returns -1 when another is not a SelectCity or
     * either cityPy is null, since those cases throw and are caught.
     */
    @Override
    public int compareTo(Object another) {
        try {
            String py2 = ((SelectCity) another).cityPy;
            return this.cityPy.compareTo(py2);
        } catch (Exception e) {
            return -1;
        }

    }
}
