/*
 * Shows a paged job list for one hot keyword, filtered through category tabs 0 to 2 for location,
 * gender and keywords. onCreate reads the intent extras and builds the list and tabs.
 * reloadWithDefaults then fills the location from the stored hot-location preferences and sends
 * the first request. Each filter change goes through clickConfirm or clickConfirmDistrict: they
 * update the shared filter fields, close the panel with resetFilters, set page back to 1 and call
 * loadHotWords. loadHotWords sends every filter field to the hot-keyword job endpoint. Separate
 * listener classes, each given this activity, handle responses, item taps, pull-to-refresh and tab
 * taps.
 */
package com.iss.yimi.activity.work;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.WorkJobAdapter;
import com.iss.yimi.activity.work.explain.ResultCallback;
import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.City;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.view.CategoryView;
import com.iss.yimi.view.FilterView;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

public class HotWordsActivity extends BasicActivity implements View.OnClickListener, WorkJobAdapter.CompanyClickListener, FilterView.IClickOperate {
    /**
     * Only a RESULT_OK result that carries this request code makes onActivityResult re-read the
     * location.
     */
    private final int requestCode = 20100;
    WorkJobAdapter adapter = null;
    ArrayList<JSONObject> items = null;
    XListView listView;
    /**
     * Page number sent with the next request. Every filter change resets it to 1, and while it is
     * -1 loadHotWords sends nothing.
     */
    int page = 1;
    public ResultCallback prizeCallback = null;
    public int selectedIndex = -1;
    public String selectedValue = "";
    Timer timer = new Timer();
    LinearLayout noResultLayout;
    TextView noResultPrompt;
    /**
     * Used as the tab 0 label by reloadWithDefaults when it is non-empty and no hot city code or
     * name is stored.
     */
    String locatedCityName = "";
    /**
     * A value without a comma is treated by loadHotWords as a single id and looked up in the local
     * database.
     */
    String areaIds = "";
    String provinceCode = "";
    String cityCode = "";
    String districtCode = "";
    private String keywords = "";
    private String sex = "";
    /**
     * Keyword type taken from the intent's type extra. No filter action or reload changes it,
     * unlike the location fields.
     */
    private String hotKey = "";
    private FilterView filterView;

    CategoryView categoryView = null;
    Bundle extras;

    /**
     * Tab arrow icons: down when a tab is closed, up on the tab whose panel is open. Their bounds
     * are set once in loadIntentExtras because setCompoundDrawables only draws drawables that have
     * bounds.
     */
    private Drawable arrowDownDrawable = null;
    private Drawable arrowUpDrawable = null;

    /**
     * Runs after setContentView, since it looks up views. It wires the list, the filter view and
     * the category tabs. Each tab bean's id is its index in the work_category array.
     */
    private void initView() {
        categoryView = (CategoryView) findViewById(R.id.category);
        noResultLayout = (LinearLayout) this
                .findViewById(R.id.result_no_item);
        noResultPrompt = (TextView) this
                .findViewById(R.id.result_no_item_prompt);

        listView = (XListView) findViewById(R.id.list);
        items = new ArrayList<JSONObject>();
        adapter = new WorkJobAdapter(HotWordsActivity.this, items);
        adapter.setClickListener(this);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled, and stopListLoading turns it off again.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new HotWordsItemClickListener(this));
        listView.setXListViewListener(new HotWordsRefreshListener(this));

        filterView= (FilterView) findViewById(R.id.filter_layout);
        filterView.setmIClickOperate(this);
        filterView.setHotWord(true);

        // The filter panel stays hidden until showFilterPanel opens it. A tap on the panel's own
        // layout closes it again through onClick.
        filterView.setVisibility(View.GONE);
        filterView.setOnClickListener(this);

        ArrayList<CategoryView.CategoryBean> data=new ArrayList<CategoryView.CategoryBean>();
        String[] work_category =  getResources().getStringArray(R.array.work_category);

        for (int i = 0, len = work_category.length; i < len; i++) {
            CategoryView.CategoryBean b=new CategoryView.CategoryBean();
            b.setValue(work_category[i]);
            b.setId(i);
            data.add(b);

        }
        categoryView.setData(data);
        categoryView.setOnClickListener(new HotWordsCategoryClickListener(this));

    }

    /**
     * Decides whether the adapter shows district names, then requests the current page with every
     * filter field. Districts are shown when a city or district code is set, or when areaIds is a
     * single id that matches exactly one City or Area row. For example, "12,34" hides districts,
     * and "12" with one matching City row shows them. Any exception is printed and swallowed, so
     * the caller never sees a failure.
     */
    final void loadHotWords() {
        try {
            // While page is -1, no request is sent until something sets page back to 1.
            if (page == -1) {
                return;
            }
            if (adapter != null) {
                if (!StringUtils.isEmpty(this.cityCode)) {
                    adapter.setShowDistrict(true);
                } else if (!StringUtils.isEmpty(this.districtCode)) {
                    adapter.setShowDistrict(true);
                } else {
                    if (!StringUtils.isEmpty(this.areaIds) && this.areaIds.indexOf(",") == -1) {
                        FinalDb db = DatabaseManager.getInstance().createDatabase(this);
                        // quotes are doubled so the id can't break out of the SQL literal
                        String escapedAreaIds = this.areaIds.replace("'", "''");
                        ArrayList<City> cities = (ArrayList<City>) db.findAllByWhere(City.class, "cityID = '" + escapedAreaIds + "'");
                        ArrayList<Area> areas = (ArrayList<Area>) db.findAllByWhere(Area.class, "areaID = '" + escapedAreaIds + "'");
                        // Exactly one row in either table is enough. Zero or several rows in both
                        // tables hide districts.
                        if ((cities != null && cities.size() == 1) || (areas != null && areas.size() == 1)) {
                            adapter.setShowDistrict(true);
                        } else {
                            adapter.setShowDistrict(false);
                        }
                    } else {
                        adapter.setShowDistrict(false);
                    }
                }
            }
            // Every request carries all eight keys, each with its current value.
            Map<String, String> params=new HashMap<String, String>();
            params.put("page", String.valueOf(page));
            params.put("area",this.areaIds);
            params.put("province",this.provinceCode);
            params.put("city",this.cityCode);
            params.put("district",this.districtCode);
            params.put("keywords",this.keywords);
            params.put("sex",this.sex);
            params.put("hot_key",this.hotKey);

            // HotWordsResponseHandler, given this activity, handles the reply through the wrapped
            // callback.
            requestWithParams(ApiUrls.HOT_KEY_JOB_URL, ApiHelper.wrapCallback(new HotWordsResponseHandler(this)), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the filter layout closes the panel and clears the tab highlights.
        if(view.getId() == R.id.filter_layout){
            resetFilters();
        }
    }

    /**
     * Closes the filter panel. It clears the tab highlight with -1, turns all three tab arrows
     * back down and clears the category view's tag. Tabs are found by view ids 0, 1 and 2, the
     * same numbers initView uses as bean ids. Both confirm callbacks call this before applying
     * their choice.
     */
    final void resetFilters() {
        listView.invalidate();
        if (categoryView != null) {
            categoryView.changeCategoryBg(-1);
        }
        TextView categoryTxt0 = (TextView)categoryView.findViewById(0).findViewById(R.id.category_txt);
        categoryTxt0.setCompoundDrawables(null, null, arrowDownDrawable, null);
        TextView categoryTxt2 = (TextView)categoryView.findViewById(2).findViewById(R.id.category_txt);
        categoryTxt2.setCompoundDrawables(null, null, arrowDownDrawable, null);
        TextView categoryTxt1 = (TextView)categoryView.findViewById(1).findViewById(R.id.category_txt);
        categoryTxt1.setCompoundDrawables(null, null, arrowDownDrawable, null);
        categoryView.setTag(null);
        filterView.setVisibility(View.GONE);
    }

    /**
     * Needs intent extras, because getExtras is used without a null check. A missing title or
     * location key leaves that field null, since Bundle.getString returns null for absent keys. In
     * onCreate, reloadWithDefaults later replaces the area, province, city and district read here;
     * hotKey keeps the intent's value.
     */
    private void loadIntentExtras() {
        extras = getIntent().getExtras();
        setBarTitle(extras.getString("title"));
        showReturnButton();
        this.hotKey = extras.getString("type");
        this.areaIds = extras.getString("area");
        this.provinceCode = extras.getString("province");
        this.cityCode = extras.getString("city");
        this.districtCode = extras.getString("district");
        // The explanation button is added only when is_display is 1 and explain_api is non-empty.
        // getInt returns 0 for a missing key, so a missing is_display means no button.
        if (extras.getInt("is_display") == 1) {
            if (!StringUtils.isEmpty(extras.getString("explain_api")) ) {
                LogUtil.debug("HotWordsEntryCashbackActivity", "refreshDescription");
               setRightButton(new ButtonConfig(R.string.v4_work_hot_description, false, new HotWordsExplainClickListener(this)));
            }
        }
        // -----------filter layout-------------
        arrowDownDrawable = getResources().getDrawable(R.drawable.v3_arrow_down);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        arrowUpDrawable = getResources().getDrawable(R.drawable.v3_arrow_up);
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
    }

    /**
     * Resets every filter to the stored hot-location choice and reloads page 1. Category beans are
     * rebuilt from the resource array, and keywords and gender are cleared. A province is kept
     * only when no city code is stored, so a stored city always wins over a province. The district
     * is always cleared.
     */
    final void reloadWithDefaults() {
        page = 1;
        ArrayList<CategoryView.CategoryBean> data=new ArrayList<CategoryView.CategoryBean>();
        String[] work_category =  getResources().getStringArray(R.array.work_category);

        for (int i = 0, len = work_category.length; i < len; i++) {
            CategoryView.CategoryBean b=new CategoryView.CategoryBean();
            b.setValue(work_category[i]);
            b.setId(i);
            data.add(b);
        }
        categoryView.setData(data);

        keywords = "";
        sex = "";
        this.areaIds = PrefsHelper.getInstance().getString("hope_location_area_ids_hot",
                "");
        this.cityCode = PrefsHelper.getInstance().getString("hope_location_city_code_hot", "");
        if (!StringUtils.isEmpty(this.cityCode)) {
            this.provinceCode = "";
        } else {
            this.provinceCode = PrefsHelper.getInstance().getString("hope_location_province_code_hot", "");
        }
        this.districtCode = "";

        // Tab 0 label, in order: the whole-city label if a city code is stored, else the stored
        // city name, else locatedCityName, else the nationwide label. For example, no code, no
        // stored name and an empty locatedCityName give the nationwide label.
        if (!StringUtils.isEmpty(this.cityCode)) {
            TextView categoryTxt0 = (TextView)categoryView.findViewById(0).findViewById(R.id.category_txt);
            categoryTxt0.setText("全市");
        } else {
            String city = PrefsHelper.getInstance().getString("hope_location_city_name_hot", "");
            if (!StringUtils.isEmpty(city)) {
                TextView categoryTxt0 = (TextView)categoryView.findViewById(0).findViewById(R.id.category_txt);
                categoryTxt0.setText(city);
            } else if (!StringUtils.isEmpty(locatedCityName)) {
                TextView categoryTxt0 = (TextView)categoryView.findViewById(0).findViewById(R.id.category_txt);
                categoryTxt0.setText(locatedCityName);
            } else {
                TextView categoryTxt0 = (TextView)categoryView.findViewById(0).findViewById(R.id.category_txt);
                categoryTxt0.setText("全国");
            }
        }
        filterView.clear();

        // page was set to 1 at the start, so this always fetches the first page.
        loadHotWords();
    }

    /**
     * The order matters. initView must come before reloadWithDefaults, because that method writes
     * tab labels through categoryView and calls filterView.clear. loadIntentExtras also loads the
     * arrow drawables that resetFilters and showFilterPanel use later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hot_words_new_activity);
        loadIntentExtras();
        initView();
        reloadWithDefaults();
    }

    /**
     * Called from onActivityResult. If a hot city name is stored, it copies the stored ids and
     * reloads; reloadWithDefaults then reads the same keys again. Otherwise it sends the device's
     * located city and district names, whichever are found, to the position endpoint.
     * HotWordsCityResponseHandler receives the reply together with the found city.
     */
    private void checkLocationAndLoad() {
        String location = PrefsHelper.getInstance().getString(
                "hope_location_city_name_hot", "");
        if (!StringUtils.isEmpty(location)) {
            this.areaIds = PrefsHelper.getInstance().getString("hope_location_area_ids_hot",
                    "");
            this.cityCode = PrefsHelper.getInstance().getString("hope_location_city_code_hot", "");
            if (!StringUtils.isEmpty(this.cityCode)) {
                this.provinceCode = "";
            } else {
                this.provinceCode = PrefsHelper.getInstance().getString("hope_location_province_code_hot", "");
            }
            this.districtCode = "";
            reloadWithDefaults();
        } else {
            City city = LocationManager2.getInstance().findCityOrArea(this);
            Area area = LocationManager2.getInstance().findArea(this);

            Map<String, String> params=new HashMap<String, String>();
            // Either name may be missing. The request is still sent, even with an empty parameter
            // map.
            if (city != null) {
                params.put("city_name",city.getCity());
            }
            if (area != null) {
                params.put("district_name",area.getArea());
            }
            requestWithParams(ApiUrls.POSITION_URL, ApiHelper.wrapCallback(new HotWordsCityResponseHandler(this, city)),
                    params);
        }
    }

    /**
     * Applies a gender choice (id 1) or a keyword choice (id 2) from the filter panel. Any other
     * id changes no field but still reloads page 1. An empty gender puts back the default gender
     * label on tab 1; otherwise the chosen name is shown.
     */
    @Override
    public void clickConfirm(int categoryId, String name, String value) {
        Log.i("test", "clickConfirm type:"+ categoryId + "  name:" + name + "  value:" + value);
        resetFilters();
        switch (categoryId){
            case 1:
                this.sex = value;
                if (StringUtils.isEmpty(this.sex)) {
                    TextView categoryTxt1 = (TextView)categoryView.findViewById(1).findViewById(R.id.category_txt);
                    categoryTxt1.setText("性别");
                } else {
                    TextView categoryTxt1 = (TextView)categoryView.findViewById(1).findViewById(R.id.category_txt);
                    categoryTxt1.setText(name);
                }
                break;
            case 2:
                this.keywords =value;
                break;
        }

        page = 1;
        loadHotWords();
    }


    /**
     * Takes all four location values from the panel at once, replacing any earlier mix of
     * province, city and area. It shows the chosen name on tab 0, then reloads page 1.
     */
    @Override
    public void clickConfirmDistrict(String name, String areaIds, String provinceCode, String cityCode, String districtCode) {
        resetFilters();
        TextView categoryTxt0 = (TextView)categoryView.findViewById(0).findViewById(R.id.category_txt);
        categoryTxt0.setText(name);
        this.areaIds = areaIds;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        page = 1;
        loadHotWords();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the result code and this activity's request code must match before
        // checkLocationAndLoad runs.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                checkLocationAndLoad();
            }
        }
    }

    /**
     * Unlike refreshListTime, it disables load-more instead of stamping the refresh time.
     */
    public void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    /**
     * Stops both loading indicators and shows the current time as yyyy-MM-dd HH:mm. It leaves
     * load-more as it is.
     */
    public void refreshListTime() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",
                System.currentTimeMillis()));
    }

    /**
     * Opens the company page with the id and name passed in by the adapter.
     */
    @Override
    public void onCompanyClick(String companyId, String companyName) {
        Bundle bundle = new Bundle();
        bundle.putString("company_id", companyId);
        bundle.putString("company_name", companyName);
        openActivityWithBundle(CompanyHomePageActivity.class, bundle);
    }

    /**
     * First turns every tab arrow down and makes the panel visible. For categoryId 0, 1 or 2 it
     * then turns up the arrow of the tab whose view id equals tabWidth and shows that panel
     * section. For any other categoryId the panel is visible, but no section is shown and no arrow
     * turns up.
     */
    void showFilterPanel(View target, int categoryId, int tabWidth) {
        TextView categoryTxt0 = (TextView)categoryView.findViewById(0).findViewById(R.id.category_txt);
        categoryTxt0.setCompoundDrawables(null, null, arrowDownDrawable, null);
        TextView categoryTxt2 = (TextView)categoryView.findViewById(2).findViewById(R.id.category_txt);
        categoryTxt2.setCompoundDrawables(null, null, arrowDownDrawable, null);
        TextView categoryTxt1 = (TextView)categoryView.findViewById(1).findViewById(R.id.category_txt);
        categoryTxt1.setCompoundDrawables(null, null, arrowDownDrawable, null);

        filterView.setVisibility(View.VISIBLE);
        if (categoryId == 0) {
            TextView categoryTxt = (TextView)categoryView.findViewById(tabWidth).findViewById(R.id.category_txt);
            categoryTxt.setCompoundDrawables(null, null, arrowUpDrawable, null);

            filterView.show(0);

        } else if (categoryId == 1) {
            TextView categoryTxt = (TextView)categoryView.findViewById(tabWidth).findViewById(R.id.category_txt);
            categoryTxt.setCompoundDrawables(null, null, arrowUpDrawable, null);

            filterView.show(1);

        } else if (categoryId == 2) {
            TextView categoryTxt = (TextView)categoryView.findViewById(tabWidth).findViewById(R.id.category_txt);
            categoryTxt.setCompoundDrawables(null, null, arrowUpDrawable, null);
            filterView.show(2);
        }
    }

}
