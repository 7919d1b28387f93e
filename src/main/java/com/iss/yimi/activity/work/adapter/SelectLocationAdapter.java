/*
 * Lists cities for a picker and marks the one whose id equals the id passed to the constructor.
 * For the SectionIndexer part, the first letter of each city name's pinyin, in upper case, acts as
 * its section key. getSectionArray collects those letters sorted and without duplicates, for
 * example for a letter index bar. getPositionForSection scans the list for the first city starting
 * with a given letter.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.iss.yimi.R;
import com.iss.yimi.model.SelectCity;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class SelectLocationAdapter extends
		ArrayAdapter<SelectCity> implements SectionIndexer {
    // 当前的城市id。
    private String currentCityid = "0";
    /**
     * A TreeSet sorts and removes duplicate letters, e.g. names with pinyin Beijing, Baoding and
     * Chengdu give B and C.
     */
    public char[] getSectionArray() {
        SortedSet<Character> chars = new TreeSet<Character>();
        int begin = 0, end = getCount();
        for (int i = begin; i < end; i++) {
            String pinyin = Pinyin.toPinyin(getItem(i).getCityName());
            char c = pinyin.toUpperCase().charAt(0);
            chars.add(c);
        }
        char[] ret = new char[chars.size()];
        Iterator<Character> iter = chars.iterator();
        for (int i = 0; iter.hasNext(); i++) {
            ret[i] = iter.next();
        }
        return ret;
    }

    /**
     * @param currentCityid 当前选择城市的id
     */
    public SelectLocationAdapter(Context context, ArrayList<SelectCity> list, String currentCityid) {
		super(context, 0, list);
        this.currentCityid = currentCityid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView iv = null;
		if (convertView == null) {
			iv = new ItemView();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.select_location_item, null);
			iv.txt = (TextView) convertView.findViewById(R.id.txt);
            iv.select = (ImageView) convertView.findViewById(R.id.selected);
			convertView.setTag(iv);
        } else {
            iv = (ItemView) convertView.getTag();
        }

		SelectCity item = getItem(position);

		iv.txt.setText(item.getCityName());
        // The check mark shows only on the row whose city id equals currentCityid.
        if(currentCityid.equals(item.getCityId())) {
            iv.select.setVisibility(View.VISIBLE);
        } else {
            iv.select.setVisibility(View.GONE);
        }
		return convertView;
	}

    private class ItemView {
        TextView txt;
        ImageView select;
    }

    @Override
    public int getPositionForSection(int section) {
        // The '#' section goes to the top of the list.
        if(section == '#') {
       		 return 0;
       	 }
        for(int i = 0; i < getCount(); i++) {
            SelectCity city = getItem(i);
            String txt = city.getCityName();
            // Blank names are skipped, since they have no first letter to compare.
            if(StringUtils.isBlank(txt)) {
            	continue;
            }
            // The section arrives as a character code, e.g. 66 for B, so it can be compared
            // directly with the upper-cased first pinyin letter.
            char first = Pinyin.toPinyin(txt).toUpperCase().charAt(0);
            if(first == section) {
                return i;
            }
        }
        // No city starts with this letter.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
