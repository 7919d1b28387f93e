/*
 * Lists every Province row from the local database so the user can pick a region, and marks the
 * row whose id matches the province id passed by the caller. initList reads the optional extras
 * and titles the bar, using a default when no title is given. It then attaches ProvinceAdapter and
 * ProvinceItemClickListener. onActivityResult passes a child's successful REQUEST_SELECT_PROVINCE
 * result straight back to this screen's caller, and closes on any cancel.
 */
package com.iss.yimi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.db.model.Province;
import com.iss.yimi.util.DatabaseManager;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.BasicActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 地区选择
 */
public class ProvinceActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Intent extra keys the caller sets, and the request code that onActivityResult checks before
     * forwarding a result.
     */
    public static final String TITLE_EXTRA = "title";

    public static final String CURRENT_PROVINCE_ID_EXTRA = "current_province_id";
    public static final String CURRENT_CITY_ID_EXTRA = "current_city_id";
    public static final int REQUEST_SELECT_PROVINCE = 20000;
    ListView listView = null;
    private ArrayList<Province> provinces = null;
    ProvinceAdapter adapter = null;
    private String currentProvinceId = null;
    /**
     * Package-visible, unlike currentProvinceId, so other code in com.iss.yimi can read the city
     * id the caller passed.
     */
    String currentCityId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_activity);

        initList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }

    private void initList() {
        // Each value falls back to an empty string when the intent has no extras. A bundle that is
        // present but lacks the key gives null instead.
        String title = getIntent().getExtras() != null ? getIntent().getExtras().getString(TITLE_EXTRA) : "";
        currentProvinceId = getIntent().getExtras() != null ? getIntent().getExtras().getString(CURRENT_PROVINCE_ID_EXTRA) : "";
        currentCityId = getIntent().getExtras() != null ? getIntent().getExtras().getString(CURRENT_CITY_ID_EXTRA) : "";
        // An empty or missing title falls back to the select_address string.
        setBarTitle(StringUtils.isEmpty(title) ? getString(R.string.select_address) : title);
        showReturnButton();

        listView = (ListView) findViewById(R.id.list);

        FinalDb fd = DatabaseManager.getInstance().createDatabase(getApplicationContext());
        provinces = new ArrayList<Province>();
        // No where clause or order is given, so every stored province is listed, unlike
        // DataActivity's filtered and sorted queries.
        provinces.addAll(fd.findAll(Province.class));
        adapter = new ProvinceAdapter(this, provinces, currentProvinceId);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    public class ProvinceAdapter extends ArrayAdapter<Province> {
        private String selectedId = null;

        /**
         * This constructor leaves selectedId null, so no row is checked.
         */
        public ProvinceAdapter(Context context, List<Province> categories) {
            super(context, 0, categories);

        }

        public ProvinceAdapter(Context context, List<Province> categories, String selectedId) {
            super(context, 0, categories);
            this.selectedId = selectedId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_expected_job_category, null);
                holder.textView = (TextView) view.findViewById(R.id.text);

                holder.checkImage = (ImageView) view.findViewById(R.id.select);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            Province data = getItem(position);
            holder.textView.setText(data.getProvince());
            // The check shows only for a non-empty selectedId equal to getProvinceID(), e.g. "11"
            // against a province whose id is "11".
            if (!StringUtils.isEmpty(selectedId) && selectedId.equals(data.getProvinceID())) {
                holder.checkImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkImage.setVisibility(View.GONE);
            }

            return view;
        }

        class ViewHolder {
            private TextView textView;
            private ImageView checkImage;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled child result closes this screen too, whatever the request code, without
        // setting a result of its own.
        if (resultCode == RESULT_CANCELED) {
            finish();
            return;
        }

        // The child's intent is passed up unchanged with RESULT_OK, so the caller gets whatever
        // extras the child set. Other OK results leave this screen open.
        if (requestCode == REQUEST_SELECT_PROVINCE) {
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
    }
}
