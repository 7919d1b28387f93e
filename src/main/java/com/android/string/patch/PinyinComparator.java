/*
 * Sorts HashMap rows or plain strings. Rows whose "city_id" matches the city given to the
 * constructor come first, and other rows are ordered by "nick_name" under Chinese collation. Plain
 * strings are compared directly with a Chinese-locale Collator. The branch is chosen only by s1's
 * exact class name, so an s1 of any other class, including HashMap subclasses, compares as equal
 * (0).
 */
package com.android.string.patch;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class PinyinComparator implements Comparator<Object>
{
	String city_id = "";

	public PinyinComparator(String city_id)
	{
		this.city_id = city_id;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public int compare(Object s1, Object s2)
	{
		// 判断是对象还是字符串
		if (s1.getClass().getName().equals("java.util.HashMap"))
		{
			// Both maps must hold non-null "city_id" and "nick_name" values, since each is read
			// through toString; ids compare as text, so 12 and "12" match.
			Object city_id1 = ((HashMap<Object, Object>) s1).get("city_id");
			String sect1 = city_id1.toString();
			Object city_id2 = ((HashMap<Object, Object>) s2).get("city_id");
			String sect2 = city_id2.toString();
			if (sect1.equals(sect2))
			{// 如果city_id一样,按照中文解析规则 比较拼音的情况
				Object nickName1 = ((HashMap<Object, Object>) s1).get("nick_name");
				String sectName1 = nickName1.toString();
				Object nickName2 = ((HashMap<Object, Object>) s2).get("nick_name");
				String sectName2 = nickName2.toString();
				Collator collator = Collator.getInstance(Locale.CHINESE);
				return collator.compare(sectName1, sectName2);
			} else if (sect1.equals(city_id))
			{// 如果出现本市的情况,本市的永远在前面
				// Example: with city "10", rows with ids "10" and "20" give -1, so the local row
				// sorts ahead; rows with the same id fall back to the name order above.
				return -1;
			} else if (sect2.equals(city_id))
			{
				return 1;
			} else
			{// 其他情况按照中文解析规则 比较拼音的情况
				Object nickName1 = ((HashMap<Object, Object>) s1).get("nick_name");
				String sectName1 = nickName1.toString();
				Object nickName2 = ((HashMap<Object, Object>) s2).get("nick_name");
				String sectName2 = nickName2.toString();
				Collator collator = Collator.getInstance(Locale.CHINESE);
				return collator.compare(sectName1, sectName2);
			}
		} else if (s1.getClass().getName().equals("java.lang.String"))
		{

			String sectName1 = s1.toString();
			String sectName2 = s2.toString();
			Collator collator = Collator.getInstance(Locale.CHINA);
			return collator.compare(sectName1, sectName2);
		}
		return 0;
	}

}
