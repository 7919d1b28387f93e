/*
 * Province and city picker whose behaviour depends on a mode read from the intent's type extra:
 * hometown, home-page city switch or expected working city. onCreate opens the FinalDb database
 * and calls initData, which sets the title and any preselected IDs, shows the location row only in
 * city-switch mode, binds both lists to adapters backed by the provinces and cities lists, and
 * loads provinces. loadCities fills the city list for one province. submitResult returns the
 * chosen IDs and names as extras or saves them to preferences, depending on the mode.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.R;
import com.iss.yimi.adapter.ArrowSelectAdapter;
import com.iss.yimi.adapter.SimpleJsonAdapter;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家乡选择公共类
 */
public class SetHomeTownActivity extends BasicActivity implements
        OnClickListener {

    /**
     * Mode values compared with the type extra. Any other string matches no branch, so no title is
     * set and submitResult does nothing.
     */
    public static String HOME_TYPE = "home";
    public static String HOME_SEARCH_CITY_TYPE = "home_search_city";//切换城市-首页
    public static String EXPECTED_WORKING_CITY_TYPE = "expected_working_city";//期望工作城市

    /**
     * Intent extra key that carries one of the mode strings above.
     */
    public static String TYPE_KEY = "type";

    Context context;

    private LinearLayout locationContent;
    private TextView noLocationText;
    private TextView categoryText;

    ListView provinceList;
    ArrowSelectAdapter provinceAdapter;
    LinearLayout cityLayout;
    ListView cityList;
    SimpleJsonAdapter cityAdapter;
    // 存省份
    ArrayList<JSONObject> provinces = null;
    // 存城市
    ArrayList<JSONObject> cities = null;
    // 选择结果--省份ID
    String provinceId = null;
    // 选择结果--省份Name
    String provinceName = null;
    // 选择结果--城市ID
    String cityId = null;
    // 选择结果--城市Name
    String cityName = null;
    /**
     * Highlighted list row. onClick resets its background when the city overlay is dismissed, so
     * it has to be set before that layout can be tapped.
     */
    View selectedView = null;

    /**
     * Stays hometown when the intent has no type extra.
     */
    private String mode = HOME_TYPE;

    private FinalDb db = null;

    /**
     * Looks up views, so it runs after setContentView. Order: mode, title and preselection, then
     * views and adapters, and finally the province load.
     */
    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String type = getIntent().getExtras().getString(TYPE_KEY);
            if (type != null) {
                mode = type;
            }
        }

        showReturnButton();
        // Hometown mode preselects the profile's stored IDs but blanks the names. A null profile
        // leaves all four selections null.
        if (mode.equals(HOME_TYPE)) {
            setBarTitle("家乡");

            // 加载老的家乡信息
            UserProfile profile = UserManager.getInstance().loadUser(context);

            if (profile != null) {
                provinceId = profile.getHomeProvince();
                provinceName = "";
                cityId = profile.getHomeCity();
                cityName = "";
            }

        } else if (mode.equals(HOME_SEARCH_CITY_TYPE)) {
            setBarTitle("切换城市");
        } else if (mode.equals(EXPECTED_WORKING_CITY_TYPE)) {
            // 期望工作城市
            setBarTitle("期望工作城市");

            // Expected-city mode reads each preselection from its own optional extra, so a caller
            // may pass the city without the province.
            if (getIntent() != null) {
                if (getIntent().hasExtra("want_city_id")) {
                    cityId = getIntent().getStringExtra("want_city_id");
                }
                if (getIntent().hasExtra("want_city_name")) {
                    cityName = getIntent().getStringExtra("want_city_name");
                }
                if (getIntent().hasExtra("want_province_id")) {
                    provinceId = getIntent().getStringExtra("want_province_id");
                }
                if (getIntent().hasExtra("want_province_name")) {
                    provinceName = getIntent().getStringExtra(
                            "want_province_name");
                }

                LogUtil.warn("test", "mSelectCityId:" + cityId);
                LogUtil.warn("test", "mSelectCityName:" + cityName);
                LogUtil.warn("test", "mSelectProvinceId:" + provinceId);
                LogUtil.warn("test", "mSelectProvinceName:" + provinceName);
            }
        }

        // 显示location
        locationContent = (LinearLayout) findViewById(R.id.location_content);
        noLocationText = (TextView) findViewById(R.id.no_location);
        categoryText = (TextView) findViewById(R.id.category_txt);

        // 切换城市-首页
        if (mode.equals(HOME_SEARCH_CITY_TYPE)) {
            // Only city-switch mode shows this row. It shows any location already known, then
            // requests a new fix whose listener receives this activity.
            locationContent.setVisibility(View.VISIBLE);

            showLocation();// 显示地址

            // 开始定位
            LocationManager2.getInstance().requestLocation(
                    new HomeTownLocateListener(this));

        } else {
            locationContent.setVisibility(View.GONE);
        }

        // The adapters keep these same list objects, so the load methods refill them in place and
        // call notifyDataSetChanged instead of replacing them.
        provinces = new ArrayList<JSONObject>();
        provinceAdapter = new ArrowSelectAdapter(this, provinces);

        cities = new ArrayList<JSONObject>();
        cityAdapter = new SimpleJsonAdapter(this, cities);

        // Preselection is skipped for a null or empty ID, for example a profile with no hometown
        // saved.
        if (!StringUtils.isEmptyOrNull(provinceId))
            provinceAdapter.setSelectedKey(provinceId);
        if (!StringUtils.isEmptyOrNull(cityId))
            cityAdapter.setSelectedKey(cityId);

        provinceList = (ListView) findViewById(R.id.list_province);
        cityLayout = (LinearLayout) findViewById(R.id.list_city_layout);
        cityList = (ListView) findViewById(R.id.list_city);

        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));

        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new CityItemClickListener(this));

        // Taps on the city overlay container that no list row handles reach onClick below.
        cityLayout.setOnClickListener(this);

        // 开始加载省份
        loadProvinces();
    }

    /**
     * 展示Location
     */
    final void showLocation() {

        // findCityOrArea returns the located City or null. With a city, its name becomes a
        // tappable label handled by CityClickListener; without one, the unknown-location text is
        // shown.
        City city = LocationManager2.getInstance().findCityOrArea(
                getApplicationContext());

        if (city != null) {
            LogUtil.log("test", "showLocation city:" + city.getCity());

            noLocationText.findViewById(R.id.no_location).setVisibility(
                    View.GONE);
            categoryText.setVisibility(View.VISIBLE);
            categoryText.setText(city.getCity());
            categoryText.setOnClickListener(new CityClickListener(this, city));

        } else {
            LogUtil.log("test", "showLocation city==null");
            noLocationText.setVisibility(View.VISIBLE);
            categoryText.setVisibility(View.GONE);

            noLocationText.setText(getString(R.string.select_location_unknown));
        }

    }

    @Override
    public void onClick(View v) {
        // Only the city overlay container is handled here: its row highlight is cleared and the
        // city column is hidden.
        int id = v.getId();
        if (id == R.id.list_city_layout) {
            selectedView.setBackgroundResource(R.color.transparent);
            cityLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_hometown);
        context = this;
        // The database has to exist before initData, because initData ends with loadProvinces
        // querying it.
        db = DatabaseManager.getInstance().createDatabase(context);
        // 初始化数据
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (provinces != null)
            provinces.clear();
    }

    /**
     * 加载城市
     */
    final void loadCities(String provinceId) {

        // Cities are matched on their father column. For example, provinceId 11 gives the
        // condition father = '11'.
        ArrayList<City> citys = (ArrayList<City>) db.findAllByWhere(City.class,
                "father = '" + provinceId + "'");

        // An empty result hides the city list and leaves the previous cities in place.
        if (citys != null && citys.size() > 0) {
            try {
                // Old entries are dropped first. Each row becomes key = city ID and value = city
                // name, the same shape used for provinces.
                cities.clear();

                List<JSONObject> cn = new ArrayList<JSONObject>();

                for (int i = 0; i < citys.size(); i++) {

                    JSONObject cJson = new JSONObject();
                    cJson.put("key", citys.get(i).getCityID());
                    cJson.put("value", citys.get(i).getCity());
                    cn.add(cJson);
                }

                cities.addAll(cn);
                cityAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            cityList.setVisibility(View.GONE);
        }
    }

    /**
     * 提交选择结果
     */
    final void submitResult() {

        if (mode.equals(HOME_TYPE)) {
        } else if (mode.equals(EXPECTED_WORKING_CITY_TYPE)) {

            // The four selections go back under keys that differ from the extras read in initData:
            // want_city_id comes in and city goes back out.
            Intent data = new Intent();
            data.putExtra("city", cityId);// 存入编号
            data.putExtra("city_name", cityName);// 存入名字
            data.putExtra("province", provinceId);
            data.putExtra("province_name", provinceName);
            setResult(RESULT_OK, data);// 给上一个页面返回值
            finish();

        } else if (mode.equals(HOME_SEARCH_CITY_TYPE)) {
            // 保存定位信息
            PrefsHelper.getInstance(context).putString("HomeSearchProvinceId",
                    provinceId);
            PrefsHelper.getInstance(context).putString("HomeSearchProvinceName",
                    provinceName);
            PrefsHelper.getInstance(context).putString("HomeSearchCityId",
                    cityId);
            PrefsHelper.getInstance(context).putString("HomeSearchCityName",
                    cityName);

            // The selections are stored under four HomeSearch preference keys, not returned, so
            // the result is RESULT_OK with no data intent and readers must use the same key names.
            ToastUtil.show(context, "切换城市成功！");

            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 加载省份
     */
    private void loadProvinces() {

        // Provinces come from the local database in findAll order. An empty table hides the
        // province list.
        ArrayList<Province> provinceArray = (ArrayList<Province>) db
                .findAll(Province.class);

        if (provinceArray != null && provinceArray.size() > 0) {
            try {
                provinces.clear();

                List<JSONObject> pn = new ArrayList<JSONObject>();

                // City-switch mode puts a nationwide entry with an empty key at position 0. Every
                // database province then moves down one row, so the first province appears at
                // position 1.
                if (mode.equals(HOME_SEARCH_CITY_TYPE)) {
                    JSONObject cJson = new JSONObject();
                    cJson.put("key", "");
                    cJson.put("value", "全国");
                    pn.add(cJson);
                }

                for (int i = 0; i < provinceArray.size(); i++) {

                    JSONObject pJson = new JSONObject();
                    pJson.put("key", provinceArray.get(i).getProvinceID());
                    pJson.put("value", provinceArray.get(i).getProvince());

                    LogUtil.warn("test", "json:" + pJson.toString());

                    pn.add(pJson);
                }

                // The list is filled only after every row is built. A JSONException leaves
                // provinces cleared and empty.
                provinces.addAll(pn);
                provinceAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            provinceList.setVisibility(View.GONE);
        }

    }
}
