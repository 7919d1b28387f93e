/*
 * Lets the user pick a location from four sources: a province list, a per-province city panel, a
 * current-location header and a recommended-area header. The choice is saved into one of three
 * preference key sets, chosen by the intent's type extra. onCreate reads the mode, and initViews
 * loads the previously stored province, city and area ids so the adapters can mark them. initViews
 * then fills the headers and the province list from the local database. Recommended areas are
 * shown from RecommendCityCache at once, and again after a network fetch reports back through
 * RefreshCallback and handleMessage. Listener classes in this package read fields such as type and
 * context directly, and saveLocation or CategoryClickListener store the result and finish the
 * activity.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvano.common.util.PrefsHelper;

import com.iss.yimi.R;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;
import com.iss.yimi.util.RecommendCityCache;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.view.CategorySelectView;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.BasicActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectLocationActivity extends BasicActivity implements View.OnClickListener {

    ProvinceAdapter provinceAdapter;
    CityAdapter cityAdapter;
    XListView provinceList;
    ListView cityListView;
    LinearLayout cityLayout;
    View cityLayoutMask;
    private View currentLocationHeader;
    private View recommendHeader;
    /**
     * Each row is a JSONObject with a "key" id and a "value" label. The lists are refilled in
     * place, so each adapter keeps working on the same list object.
     */
    ArrayList<JSONObject> provinceItems;
    ArrayList<JSONObject> cityItems;
    /**
     * Snapshot of the ids stored for this mode when the screen opened; the adapters compare rows
     * against these to decide the initial check marks.
     */
    private String selectedCityKey, selectedProvinceKey, selectedAreaIds;
    /**
     * Current pick read by saveLocation: a non-empty cityCode is saved with cityName, otherwise
     * fallbackCityName is saved with provinceCode alone.
     */
    String provinceCode = null;
    String cityName, fallbackCityName;
    String cityCode = null;
    Context context;
    private FinalDb database = null;
    public String TAG = SelectLocationActivity.class.getSimpleName();
    /**
     * Must equal the literal 10000 that RefreshCallback sends.
     */
    private final int REFRESH_WHAT = 10000;

    /**
     * Values of the EXTRA_TYPE intent extra. Each one selects its own set of preference keys.
     */
    public static String TYPE_WORK = "home_work";
    public static String TYPE_HOT_WORD = "home_hot_word";
    public static String TYPE_SEARCH_CITY = "home_search_city";
    /**
     * Work mode is used when the intent carries no type extra.
     */
    String type = TYPE_WORK;
    public static String EXTRA_TYPE = "type";

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Arrives after the recommended cities were fetched; rebuilds the header from the
            // now-filled cache.
            case REFRESH_WHAT:
                setupCategoryView();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the city panel's container itself, rather than a list row, hides the panel.
            case R.id.list_city_layout:
                cityLayoutMask.setBackgroundResource(R.color.transparent);
                cityLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_location_activity);
        // context must be set before the database is created, and before listeners that read it
        // are built.
        context = this;
        database = DatabaseManager.getInstance().createDatabase(context);
        // The mode must be known before initViews, which picks preference keys by type.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_TYPE)) {
            type = getIntent().getExtras().getString(EXTRA_TYPE);
        }
        initViews();
        // Runs after initViews because the fetch callback ends in setupCategoryView, which needs
        // recommendHeader to exist.
        loadCategories();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the location callback while the screen is not in front; onResume registers a fresh
        // one each time.
        LocationManager2.getInstance().clearCallback();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationManager2.getInstance().requestLocation(new LocateCallback(this));
    }

    /**
     * Fills the city panel with the cities whose father column equals parentCode; a null
     * parentCode becomes the text "null" through String.valueOf. When the query finds nothing, the
     * list is hidden and cityItems is left as it was.
     */
    final void loadCities(String parentCode) {
        // quotes are doubled so the code cannot break out of the SQL literal
        String safeCode = String.valueOf(parentCode).replace("'", "''");
        ArrayList<City> cs = (ArrayList<City>) database.findAllByWhere(City.class, "father = '" + safeCode + "'");
        if (cs == null || cs.size() <= 0) {
            cityListView.setVisibility(View.GONE);
            return;
        }
        try {
            cityItems.clear();
            // Rows are collected first and added in one step; if a put throws, cityItems stays
            // empty after the clear above.
            List<JSONObject> tmpCities = new ArrayList();
            // An empty-key entry leads the list only when there are several cities. For example, 3
            // cities give 4 rows, while a single city gives just that 1 row.
            if (cs.size() > 1) {
                JSONObject allCityJson = new JSONObject();
                allCityJson.put("key", "");
                allCityJson.put("value", "全市");
                tmpCities.add(allCityJson);
            }
            for (int j = 0; j < cs.size(); j++) {
                JSONObject json = new JSONObject();
                json.put("key", cs.get(j).getCityID());
                json.put("value", cs.get(j).getCity());
                tmpCities.add(json);
            }
            cityItems.addAll(tmpCities);
            cityAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current pick for this mode and closes the screen with RESULT_OK. Search-city mode
     * writes the HomeSearch keys. Every other mode writes the hot keys, and work mode also writes
     * the plain keys, so hot-word mode leaves the plain keys alone.
     */
    final void saveLocation() {
        // A city pick stores the city and clears the area id. With no city code, fallbackCityName
        // and provinceCode are stored and both the city and area ids are cleared. For example,
        // cityCode "" with provinceCode "p1" saves a province-level choice.
        if (!StringUtils.isEmpty(cityCode)) {
            if (this.type.equals(TYPE_SEARCH_CITY)) {
                PrefsHelper.getInstance(context).putString("HomeSearchCityName", cityName);
                PrefsHelper.getInstance(context).putString("HomeSearchProvinceId", provinceCode);
                PrefsHelper.getInstance(context).putString("HomeSearchCityId", cityCode);
                PrefsHelper.getInstance(context).putString("HomeSearchAreaId", "");
            } else {
                PrefsHelper.getInstance().putString("hope_location_city_name_hot", cityName);
                PrefsHelper.getInstance().putString("hope_location_province_code_hot", provinceCode);
                PrefsHelper.getInstance().putString("hope_location_city_code_hot", cityCode);
                PrefsHelper.getInstance().putString("hope_location_area_ids_hot", "");
                if (this.type.equals(TYPE_WORK)) {
                    PrefsHelper.getInstance().putString("hope_location_city_name", cityName);
                    PrefsHelper.getInstance().putString("hope_location_province_code", provinceCode);
                    PrefsHelper.getInstance().putString("hope_location_city_code", cityCode);
                    PrefsHelper.getInstance().putString("hope_location_area_ids", "");
                }
            }
        } else if (this.type.equals(TYPE_SEARCH_CITY)) {
            PrefsHelper.getInstance(context).putString("HomeSearchCityName", fallbackCityName);
            PrefsHelper.getInstance(context).putString("HomeSearchProvinceId", provinceCode);
            PrefsHelper.getInstance(context).putString("HomeSearchCityId", "");
            PrefsHelper.getInstance(context).putString("HomeSearchAreaId", "");
        } else {
            PrefsHelper.getInstance().putString("hope_location_city_name_hot", fallbackCityName);
            PrefsHelper.getInstance().putString("hope_location_province_code_hot", provinceCode);
            PrefsHelper.getInstance().putString("hope_location_city_code_hot", "");
            PrefsHelper.getInstance().putString("hope_location_area_ids_hot", "");
            if (this.type.equals(TYPE_WORK)) {
                PrefsHelper.getInstance().putString("hope_location_city_name", fallbackCityName);
                PrefsHelper.getInstance().putString("hope_location_province_code", provinceCode);
                PrefsHelper.getInstance().putString("hope_location_city_code", "");
                PrefsHelper.getInstance().putString("hope_location_area_ids", "");
            }
        }
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Fills the province list from all Province rows, prefixed by an empty-key entry, so 3
     * provinces yield 4 rows. With no rows at all, the list is hidden instead.
     */
    private void loadProvinces() {
        ArrayList<Province> ps = (ArrayList<Province>) database.findAll(Province.class);
        if (ps == null || ps.size() <= 0) {
            provinceList.setVisibility(View.GONE);
            return;
        }
        try {
            provinceItems.clear();
            List<JSONObject> tmpPros = new ArrayList();
            JSONObject nationwideJson = new JSONObject();
            nationwideJson.put("key", "");
            nationwideJson.put("value", "全国");
            tmpPros.add(nationwideJson);
            for (int i = 0; i < ps.size(); i++) {
                JSONObject json = new JSONObject();
                json.put("key", ps.get(i).getProvinceID());
                json.put("value", ps.get(i).getProvince());
                tmpPros.add(json);
            }
            provinceItems.addAll(tmpPros);
            provinceAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after type is set. It reads the stored ids for the mode and builds the adapters. It
     * then adds both headers before setAdapter, shows the cached recommended areas and loads the
     * provinces.
     */
    private void initViews() {
        setBarTitle(getString(R.string.select_location));
        showReturnButton();
        provinceItems = new ArrayList();
        provinceAdapter = new ProvinceAdapter(this, provinceItems);
        // Hot-word and search-city modes have their own keys; any other type falls back to the
        // plain work keys.
        if (this.type.equals(TYPE_HOT_WORD)) {
            provinceAdapter.setSelectedKey(PrefsHelper.getInstance().getString("hope_location_province_code_hot", ""));
        } else if (this.type.equals(TYPE_SEARCH_CITY)) {
            provinceAdapter.setSelectedKey(PrefsHelper.getInstance().getString("HomeSearchProvinceId", ""));
        } else {
            provinceAdapter.setSelectedKey(PrefsHelper.getInstance().getString("hope_location_province_code", ""));
        }
        cityItems = new ArrayList();
        cityAdapter = new CityAdapter(this, cityItems);
        if (this.type.equals(TYPE_HOT_WORD)) {
            cityAdapter.setSelectedKey(PrefsHelper.getInstance().getString("hope_location_city_code_hot", ""));
        } else if (this.type.equals(TYPE_SEARCH_CITY)) {
            cityAdapter.setSelectedKey(PrefsHelper.getInstance().getString("HomeSearchCityId", ""));
        } else {
            cityAdapter.setSelectedKey(PrefsHelper.getInstance().getString("hope_location_city_code", ""));
        }
        // These snapshots are not reassigned after start-up, while each adapter's selectedKey can
        // still change through setSelectedKey.
        selectedProvinceKey = provinceAdapter.getSelectedKey();
        selectedCityKey = cityAdapter.getSelectedKey();
        // The city adapter's fallback check mark compares this code against selectedProvinceKey,
        // so it starts out tied to the stored province.
        cityAdapter.setProvinceCode(selectedProvinceKey);
        if (this.type.equals(TYPE_HOT_WORD)) {
            selectedAreaIds = PrefsHelper.getInstance().getString("hope_location_area_ids_hot", "");
        } else if (this.type.equals(TYPE_SEARCH_CITY)) {
            selectedAreaIds = PrefsHelper.getInstance().getString("HomeSearchAreaId", "");
        } else {
            selectedAreaIds = PrefsHelper.getInstance().getString("hope_location_area_ids", "");
        }
        provinceList = (XListView) findViewById(R.id.list);
        cityLayout = (LinearLayout) findViewById(R.id.list_city_layout);
        cityListView = (ListView) findViewById(R.id.list_city);
        currentLocationHeader = LayoutInflater.from(this).inflate(R.layout.select_location_current_header, null);
        // The header must be inflated before showCurrentCity fills it. The last city
        // LocationManager2 found is shown, or the unknown-location text when that is null.
        showCurrentCity(LocationManager2.getInstance().findCityOrArea(getApplicationContext()));
        // Added with isSelectable false, so the header is not a selectable list item; both headers
        // go in before setAdapter.
        provinceList.addHeaderView(currentLocationHeader, null, false);
        recommendHeader = LayoutInflater.from(this).inflate(R.layout.select_location_recommend_header, null);
        provinceList.addHeaderView(recommendHeader, null, false);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setPullLoadEnable(false);
        provinceList.setPullRefreshEnable(false);
        provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        cityLayout.setOnClickListener(this);
        // Shows whatever RecommendCityCache already holds; loadCategories may refresh it later.
        setupCategoryView();
        loadProvinces();
    }

    /**
     * Rebuilds the recommended-area header from the cache, at start-up and on each refresh
     * message. With no cached cities, the recommend block is hidden and the grid is not fed.
     * Otherwise the grid marks the stored area ids and the block is made visible.
     */
    private void setupCategoryView() {
        CategorySelectView selectView = (CategorySelectView) recommendHeader.findViewById(R.id.category_select_view);
        selectView.setOnClickListener(new CategoryClickListener(this));
        ArrayList<CategorySelectView.CategorySelectBean> cities = RecommendCityCache.getInstance().getCities(this);
        if (cities == null || cities.isEmpty()) {
            recommendHeader.findViewById(R.id.recommend).setVisibility(View.GONE);
            return;
        }
        selectView.setSelectKey(selectedAreaIds);
        selectView.setData(cities);
        selectView.show();
        recommendHeader.findViewById(R.id.recommend).setVisibility(View.VISIBLE);
    }

    /**
     * Network type 0 is treated as offline: a toast is shown and no fetch starts, so the header
     * keeps the cached data shown by initViews.
     */
    private void loadCategories() {
        boolean isNetError;
        if (DeviceInfoUtil.getNetworkType(this) == 0) {
            isNetError = true;
        } else {
            isNetError = false;
        }
        if (isNetError) {
            DialogUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_invalidate));
        } else {
            RecommendCityCache.getInstance().fetchCities(this, new RefreshCallback(this));
        }
    }

    /**
     * Fills the current-location header; a null city shows the unknown-location text instead.
     * Otherwise the city name is shown, in orange with the selectp icon only when this mode's
     * stored province id is empty and its stored city id is not. That highlight depends on
     * preferences, not on c.
     */
    void showCurrentCity(City c) {
        LogUtil.debug("test", "showLocation city != null:" + (c != null));
        if (c != null) {
            LogUtil.debug("test", "showLocation city:" + c.getCity());
            currentLocationHeader.findViewById(R.id.no_location).setVisibility(View.GONE);
            currentLocationHeader.findViewById(R.id.category_txt).setVisibility(View.VISIBLE);
            ((TextView) currentLocationHeader.findViewById(R.id.category_txt)).setText(c.getCity());
            // Search-city mode checks the HomeSearch ids. Other modes check the hot or the plain
            // ids, depending on whether the type is hot-word.
            if (this.type.equals(TYPE_SEARCH_CITY)) {
                if (StringUtils.isEmpty(PrefsHelper.getInstance().getString("HomeSearchProvinceId", "")) && !StringUtils.isEmpty(PrefsHelper.getInstance().getString("HomeSearchCityId", ""))) {
                    ((TextView) currentLocationHeader.findViewById(R.id.category_txt)).setTextColor(getResources().getColor(R.color.app_orange));
                    Drawable drawable = getResources().getDrawable(R.drawable.selectp);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) currentLocationHeader.findViewById(R.id.category_txt)).setCompoundDrawables(drawable, null, null, null);
                } else {
                    ((TextView) currentLocationHeader.findViewById(R.id.category_txt)).setTextColor(getResources().getColor(R.color.app_black28));
                    Drawable drawable = getResources().getDrawable(R.drawable.unselectp);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) currentLocationHeader.findViewById(R.id.category_txt)).setCompoundDrawables(drawable, null, null, null);
                }
            } else if (StringUtils.isEmpty(PrefsHelper.getInstance().getString(this.type.equals(TYPE_HOT_WORD) ? "hope_location_province_code_hot" : "hope_location_province_code", "")) && !StringUtils.isEmpty(PrefsHelper.getInstance().getString(this.type.equals(TYPE_HOT_WORD) ? "hope_location_city_code_hot" : "hope_location_city_code", ""))) {
                ((TextView) currentLocationHeader.findViewById(R.id.category_txt)).setTextColor(getResources().getColor(R.color.app_orange));
                Drawable drawable = getResources().getDrawable(R.drawable.selectp);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) currentLocationHeader.findViewById(R.id.category_txt)).setCompoundDrawables(drawable, null, null, null);
            } else {
                ((TextView) currentLocationHeader.findViewById(R.id.category_txt)).setTextColor(getResources().getColor(R.color.app_black28));
                Drawable drawable = getResources().getDrawable(R.drawable.unselectp);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) currentLocationHeader.findViewById(R.id.category_txt)).setCompoundDrawables(drawable, null, null, null);
            }
            // Tapping the shown city passes c to CitySelectClickListener.
            currentLocationHeader.findViewById(R.id.category_txt).setOnClickListener(new CitySelectClickListener(this, c));
            return;
        }
        currentLocationHeader.findViewById(R.id.no_location).setVisibility(View.VISIBLE);
        currentLocationHeader.findViewById(R.id.category_txt).setVisibility(View.GONE);
        ((TextView) currentLocationHeader.findViewById(R.id.no_location)).setText(getString(R.string.select_location_unknown));
    }

    /**
     * Rows of the city panel. A row gets the check mark when its key equals selectedKey. Failing
     * that, it gets the mark when selectedKey is not null, the row key equals the start-up city id
     * and parentProvinceCode equals the start-up province id.
     */
    public class CityAdapter extends ArrayAdapter<JSONObject> {
        private String selectedKey;
        private String parentProvinceCode;

        public CityAdapter(Context context, List<JSONObject> cs) {
            super(context, 0, cs);
            selectedKey = null;
            parentProvinceCode = null;
        }

        public String getSelectedKey() {
            return selectedKey;
        }

        public void setProvinceCode(String pcode) {
            parentProvinceCode = pcode;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder holder;
            // View holder reuse: a recycled row keeps its holder in the tag, which is why each
            // branch below sets the icon's visibility explicitly.
            if (convertView == null) {
                holder = new CityViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_simple, null);
                holder.nameView = ((TextView) convertView.findViewById(R.id.text));
                holder.selectIcon = ((ImageView) convertView.findViewById(R.id.select));
                convertView.setTag(holder);
            } else {
                holder = (CityViewHolder) convertView.getTag();
            }
            JSONObject json = getItem(position);
            holder.nameView.setText(json.optString("value"));
            // The second test covers a province-level save. For example, with selectedKey "",
            // start-up city id "" and province "p1", the empty-key entry of p1's list is checked.
            if (!StringUtils.isEmpty(selectedKey) && selectedKey.equals(json.optString("key"))) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else if (selectedKey != null && json.optString("key").equals(selectedCityKey) && parentProvinceCode.equals(selectedProvinceKey)) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        public void setSelectedKey(String key) {
            selectedKey = key;
        }

        private class CityViewHolder {
            private TextView nameView;
            private ImageView selectIcon;
        }
    }

    /**
     * Rows of the province list. The arrow shows on rows with a non-empty key, so the leading
     * empty-key entry has none.
     */
    public class ProvinceAdapter extends ArrayAdapter<JSONObject> {
        private String selectedKey;

        public ProvinceAdapter(Context context, List<JSONObject> cs) {
            super(context, 0, cs);
            selectedKey = null;
        }

        public String getSelectedKey() {
            return selectedKey;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProvinceViewHolder holder;
            if (convertView == null) {
                holder = new ProvinceViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_simple_arrow, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.text);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.select);
                holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow);
                convertView.setTag(holder);
            } else {
                holder = (ProvinceViewHolder) convertView.getTag();
            }
            JSONObject json = getItem(position);
            holder.nameView.setText(json.optString("value"));
            if (!com.pelvano.common.util.StringUtils.isEmptyOrNull(json.optString("key"))) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
            }
            // A row matching selectedKey is checked and shaded. Failing that, the empty-key entry
            // is checked when no area, city or province was stored and selectedKey is still empty,
            // so a first-time choice shows that entry marked.
            if (!StringUtils.isEmpty(selectedKey) && selectedKey.equals(json.optString("key"))) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.color.app_grayd8);
            } else if (StringUtils.isEmpty(selectedAreaIds)
                    && StringUtils.isEmpty(selectedCityKey)
                    && StringUtils.isEmpty(selectedProvinceKey)
                    && StringUtils.isEmpty(this.selectedKey)
                    && StringUtils.isEmpty(json.optString("key"))) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.color.app_grayd8);
            } else {
                // The background is reset here because a recycled row may still carry the gray
                // shade.
                holder.selectIcon.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.color.app_white);
            }
            return convertView;
        }

        public void setSelectedKey(String key) {
            selectedKey = key;
        }


        private class ProvinceViewHolder {
            private TextView nameView;
            private ImageView selectIcon;
            private ImageView arrowIcon;
        }
    }


}
