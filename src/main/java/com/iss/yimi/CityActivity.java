/*
 * Lists the cities of one province from the local FinalDb database and shows a check mark beside
 * the current city. The caller passes a Province under PROVINCE_EXTRA and, optionally, the current
 * city id under CURRENT_CITY_ID_EXTRA; without extras or a province the activity finishes at once.
 * Row taps go to CityItemClickListener.
 */
package com.iss.yimi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import com.iss.yimi.util.DatabaseManager;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.BasicActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class CityActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initData.
     */
    public static final String PROVINCE_EXTRA = "province";
    public static final String CURRENT_CITY_ID_EXTRA = "current_city_id";

    ListView listView = null;
    Province province = null;
    private ArrayList<City> cities = null;
    CityAdapter adapter = null;
    private String currentCityId = null;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_activity);
        initData();
    }

    private void initData() {
        // Finish and return so nothing below reads missing extras.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        province = (Province) (getIntent().getExtras().getSerializable(PROVINCE_EXTRA));
        currentCityId = getIntent().getExtras().getString(CURRENT_CITY_ID_EXTRA);
        if (province == null) {
            finish();
            return;
        }
        setBarTitle(province.getProvince());
        showReturnButton();

        listView = (ListView) findViewById(R.id.list);
        FinalDb db = DatabaseManager.getInstance().createDatabase(getApplicationContext());
        cities = new ArrayList<City>();
        // 转义单引号，避免拼接的查询条件被篡改
        String provinceId = String.valueOf(province.getProvinceID()).replace("'", "''");
        // Matches rows whose father column equals the province id, e.g. id 12 gives father = '12'.
        cities.addAll(db.findAllByWhere(City.class, "father = '" + provinceId + "'"));
        // The adapter gets the same list the query filled, plus the current id to mark.
        adapter = new CityAdapter(this, cities, currentCityId);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * Resource id 0 is passed to ArrayAdapter because getView inflates its own row layout.
     */
    public class CityAdapter extends ArrayAdapter<City> {
        private String selectedCityId = null;

        public CityAdapter(Context context, List<City> cities) {
            super(context, 0, cities);
        }

        public CityAdapter(Context context, List<City> cities, String selectedCityId) {

            super(context, 0, cities);
            this.selectedCityId = selectedCityId;
        }

        /**
         * Holds a row's name and check views so recycled rows skip findViewById.
         */
        class ViewHolder {
            private TextView nameView;
            private ImageView checkView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row and caches its views in a ViewHolder tag only for new rows; recycled
            // rows reuse the holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_expected_job_category, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.text);
                viewHolder.checkView = (ImageView) convertView.findViewById(R.id.select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            City city = this.getItem(position);
            viewHolder.nameView.setText(city.getCity());

            // The check shows only when a non-empty selected id equals the city's id; the else
            // branch clears it on recycled rows that showed it before.
            if (!StringUtils.isEmpty(selectedCityId) && selectedCityId.equals(city.getCityID())) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
            }

            return convertView;
        }

    }
}
