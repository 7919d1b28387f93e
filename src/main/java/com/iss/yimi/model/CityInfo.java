/*
 * Stores a city's id and name, and setting the name also derives the name's uppercase pinyin and a
 * string of per-character pinyin initials. compareTo sorts cities by the full pinyin.
 */
package com.iss.yimi.model;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;

public class CityInfo implements Serializable,Comparable{

	/**
	 * 城市名称每个字的拼音首字母
	 */
	private String cityPyFirst;
	/**
	 * 城市名称的大写拼音
	 */
	private String cityPy;
	/**
	 * 城市id
	 */
	private String cityId;
	/**
	 * 城市名称
	 */
	private String cityName;
	
	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityPy() {
		return cityPy;
	}

	public String getCityPyFirst() {
		return cityPyFirst;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
		cityPy = Pinyin.toPinyin(cityName)
				.toUpperCase();
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < this.cityName.length(); i++) {
			try {
				String chatAt = cityName.substring(i, i + 1);
				String csb = Pinyin.toPinyin(chatAt).toUpperCase();
				// Each character is converted on its own, and only the first letter of its pinyin
				// is kept. If a conversion throws or gives an empty string, the empty catch skips
				// that character, so a three-character name yields at most three letters.
				sb.append(csb.substring(0, 1));
			} catch (Exception e) {
			}
		}
		this.cityPyFirst = sb.toString();
	}
	
	@Override
	public int compareTo(Object another) {
		try {
			CityInfo ci = (CityInfo) another;
			// Orders by cityPy. The catch returns -1 if another is not a CityInfo, or if either
			// cityPy is null because the name was never set.
			return this.cityPy.compareTo(ci.cityPy);
		} catch (Exception e) {
			return -1;
		}
	}
}
