/*
 * Lists CityInfo rows for a city picker, each showing the city name and a check icon when its id
 * equals the id given to the constructor. It also backs a letter index. getSectionLetters builds
 * the sorted, unique first pinyin letters of all names. getPositionForSection maps a letter's char
 * code back to the first row, in list order, whose pinyin starts with it. Both index methods scan
 * the adapter's current rows from the top on every call.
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

import com.iss.yimi.R;
import com.iss.yimi.model.CityInfo;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import com.github.promeg.pinyinhelper.Pinyin;

public class CityListAdapter extends ArrayAdapter<CityInfo> implements SectionIndexer {

    /**
     * Id of the row to mark; getView compares it with each row's getCityId, and the constructor
     * overwrites this default.
     */
    private String selectedCityId = "0";

    public CityListAdapter(Context context, ArrayList<CityInfo> data, String selectedCityId) {
        super(context, 0, data);
        this.selectedCityId = selectedCityId;
    }

    /**
     * The TreeSet drops duplicates and keeps Character order, so names whose pinyin are BEIJING,
     * BAODING and SHANGHAI give ['B', 'S'].
     */
    public char[] getSectionLetters() // 城市名称的首字母，去重并排序
    {
        SortedSet<Character> orderSet = new TreeSet<Character>();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            CityInfo info = getItem(i);
            // Uppercasing here keeps the letters in step with the uppercase initials compared in
            // getPositionForSection.
            String cityName = Pinyin.toPinyin(info.getCityName()).toUpperCase();
            orderSet.add(cityName.charAt(0));
        }
        char array[] = new char[orderSet.size()];
        Iterator<Character> it = orderSet.iterator();
        int k = 0;
        while (it.hasNext()) {
            Character tag = it.next();
            array[k++] = tag;
        }
        return array;
    }

    @Override
    public int getPositionForSection(int section) {
        // Section 35 returns the top row before any name is examined.
        if (section == 35) {
            return 0;
        }
        // Returns the first row whose uppercase pinyin initial has char code section, e.g. section
        // 83 ('S') gives the first SHANGHAI-style row; -1 when nothing matches.
        for (int i = 0; i < getCount(); i++) {
            CityInfo info = getItem(i);
            String cityName = info.getCityName();
            // Empty or null names are skipped so charAt(0) below always has a character to read.
            if (StringUtils.isEmptyOrNull(cityName)) {
                continue;
            }
            String py = Pinyin.toPinyin(cityName).toUpperCase();
            String lstr = String.valueOf(py.charAt(0));// 取得汉字的首字母
            int po = lstr.charAt(0);
            if (po == section) {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    public View getView(int position, View currView, ViewGroup parent) {
        CityViewHolder holder = null;
        // A new row stores its child views in a holder on the tag, so recycled rows skip
        // findViewById.
        if (currView == null) {
            currView = LayoutInflater.from(getContext()).inflate(R.layout.select_location_item, null);
            holder = new CityViewHolder();
            holder.cityName = (TextView) currView.findViewById(R.id.txt);
            holder.selectedIcon = (ImageView) currView.findViewById(R.id.selected);
            currView.setTag(holder);
        } else {
            holder = (CityViewHolder) currView.getTag();
        }
        CityInfo item = getItem(position);
        holder.cityName.setText(item.getCityName());
        // Both branches set the icon, so a recycled row never keeps the mark from the city it
        // showed before.
        if(selectedCityId.equals(item.getCityId())){
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return currView;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private class CityViewHolder {
        TextView cityName;
        ImageView selectedIcon;
    }
}
