/*
 * Provides a filter panel that shows one of three modes: a district list, sex and company-size tag
 * groups, or job-keyword tag groups fetched from the server. The caller sets a listener with
 * setmIClickOperate, then calls show(type), which records the mode, toggles which sections are
 * visible and fills that section. Tag selections live as "selected" flags on JSONObjects;
 * operateViewClick changes the flags and operateViewShow repaints the matching TextView at the
 * same index. District contents come from location codes in PrefsHelper and are rebuilt from the
 * local FinalDb tables only when those codes change.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.PrefsHelper;

import com.google.android.flexbox.FlexboxLayout;
import com.iss.yimi.R;
import com.iss.yimi.adapter.SimpleJsonAdapter;
import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import com.iss.yimi.util.DatabaseManager;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.ConvertUtils;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选视图
 */
public class FilterView extends LinearLayout {
    /**
     * Context from the constructor, used for inflating views, opening the database and as the
     * context of the keyword request.
     */
    private Context mContext;
    /**
     * Receives every result of the panel. The click handlers call it without a null check, so it
     * must be set before the user can tap anything.
     */
    private IClickOperate mIClickOperate = null;
    /**
     * Mode last passed to show(); the clear and confirm buttons switch on it to decide what to
     * reset or report.
     */
    private int mType = 0;
    public static final int TYPE_DISTRICT = 0;// 区县
    public static final int TYPE_FILTER = 1;// 过滤
    public static final int TYPE_JOB_KEYWORDS = 2;// 职位关键词
    /**
     * Assigned nowhere in this class; it stays null.
     */
    private CategorySelectView.IOnClickListener onClickListener = null;
    /**
     * Values stored under "type" in district list entries, telling the click handlers which id
     * slot of clickConfirmDistrict gets the entry's key. The leading "全部" entry uses an empty type
     * instead.
     */
    public static final String TYPE_PROVINCE = "0";
    public static final String TYPE_CITY = "1";
    public static final String TYPE_AREA = "2";

    /**
     * Backing list of the district ListView; each entry has "key", "value" and "type". The show
     * methods clear and refill this same instance so the adapter built in init keeps seeing it.
     */
    private ArrayList<JSONObject> mDistrictArray = null;
    private SimpleJsonAdapter mDistrictAdapter = null;
    /**
     * District entry last tapped in the list; the confirm button reads it in district mode.
     */
    private JSONObject mSelectedJson = null;
    private LinearLayout filter_layout, filter_job_keywords_layout;
    private LinearLayout filter_filter_layout, filter_operate_layout;
    private TextView filter_title, filter_clear, filter_confirm;
    private ListView list_filter_district;
    private FlexboxLayout label_flexbox_sex, label_flexbox_company_size;
    /**
     * Tag data sources. Each array is kept index-for-index with its TextView list below, so
     * position i in the array is painted on view i.
     */
    private JSONArray mSexArray, mCompanySizeArray, mJobKeywordsArray;
    /**
     * Category rows loaded from the database in init, before they are turned into the JSON arrays
     * above.
     */
    private ArrayList<Category> mSexList, mCompanySizeList;
    private ArrayList<TextView> mSexViews = new ArrayList<TextView>(), mCompanySizeViews = new ArrayList<TextView>(),
            mJobKeywordsViews = new ArrayList<TextView>();// 职位关键词标签
    /**
     * Keyword entries grouped by their "key_type_name"; being empty means the keyword request has
     * not yet succeeded.
     */
    private Map<String, JSONArray> mJobKeywordsMap = new HashMap<String, JSONArray>(); // 职位关键词Map
    /**
     * Group names in the order they first appeared after sorting, because the HashMap above keeps
     * no order; showJobKeywordsView walks this list.
     */
    private List<String> mJobKeywordsList = new ArrayList<String>(); // 职位关键词的类型标题

    private FinalDb finalDb = null;
    /**
     * Chooses which set of preference keys is read: the ones ending in "_hot" when true, the plain
     * ones otherwise.
     */
    private boolean isHotWord = false;

    /**
     * Location codes used for the last district build. showListDistrict compares fresh preference
     * values against these to skip rebuilding an unchanged list; param_district is never read.
     */
    private String param_area = "", param_province = "", param_city = "", param_district = "";

    public FilterView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * 下拉选择数据转为接口的JSONArray
     */
    private JSONArray changeToJSONArray(ArrayList<Category> list) {
        JSONArray array = new JSONArray();
        JSONObject object;
        try {
            object = new JSONObject();
            // Index 0 is always the "全部" entry; operateViewClick and clear() depend on that
            // position.
            object.put("item", "全部");
            object.put("value", "");
            object.put("selected", true);
            array.put(object);

            for (int i = 0; i < list.size(); i++) {
                if (StringUtils.isEmptyOrNull(list.get(i).getDescription())) {
                    continue;
                }
                object = new JSONObject();
                object.put("item", list.get(i).getDescription());
                object.put("value", list.get(i).getValue());
                object.put("selected", false);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 初始化
     */
    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        View mLayoutListView = LayoutInflater.from(getContext()).inflate(R.layout.layout_work_filter, null);

        finalDb = DatabaseManager.getInstance().createDatabase(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Makes the inflated root fill this view; it was inflated with a null parent, so it has no
        // layout params from its XML.
        mLayoutListView.findViewById(R.id.layout).setLayoutParams(params);

        filter_title = (TextView) mLayoutListView.findViewById(R.id.filter_title);
        list_filter_district = (ListView) mLayoutListView.findViewById(R.id.list_filter_district);
        filter_filter_layout = (LinearLayout) mLayoutListView.findViewById(R.id.filter_filter_layout);
        label_flexbox_sex = (FlexboxLayout) mLayoutListView.findViewById(R.id.label_flexbox_sex);
        label_flexbox_company_size = (FlexboxLayout) mLayoutListView.findViewById(R.id.label_flexbox_company_size);
        filter_job_keywords_layout = (LinearLayout) mLayoutListView.findViewById(R.id.filter_job_keywords_layout);
        filter_operate_layout = (LinearLayout) mLayoutListView.findViewById(R.id.filter_operate_layout);
        filter_clear = (TextView) mLayoutListView.findViewById(R.id.filter_clear);
        filter_confirm = (TextView) mLayoutListView.findViewById(R.id.filter_confirm);

        mDistrictArray = new ArrayList<JSONObject>();
        // The adapter receives the same list object that the district show methods later mutate,
        // so notifyDataSetChanged is enough to refresh it.
        mDistrictAdapter = new SimpleJsonAdapter(mContext, mDistrictArray);
        list_filter_district.setAdapter(mDistrictAdapter);

        list_filter_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count turns the ListView position into an index into
                // mDistrictArray, because ListView positions also count header views.
                mSelectedJson = mDistrictArray.get(position - list_filter_district.getHeaderViewsCount());
                // Highlights by key, so the row stays marked after the list redraws.
                mDistrictAdapter.setSelectedKey(mSelectedJson.optString("key"));
                mDistrictAdapter.notifyDataSetChanged();

                String type = mSelectedJson.optString("type");
                String key = mSelectedJson.optString("key");
                String value = mSelectedJson.optString("value");
                // An empty type means the "全部" row. The result then comes from the stored
                // preferred location, not from the row itself.
                if (StringUtils.isEmptyOrNull(type)) {
                    String area = "";
                    String area_id = "";
                    String province_id = "";
                    String city_id = "";
                    if (isHotWord) {
                        area = PrefsHelper.getInstance().getString("hope_location_city_name_hot", "");
                        area_id = PrefsHelper.getInstance().getString("hope_location_area_ids_hot", "");
                        city_id = PrefsHelper.getInstance().getString("hope_location_city_code_hot", "");
                    } else {
                        area = PrefsHelper.getInstance().getString("hope_location_city_name", "");
                        area_id = PrefsHelper.getInstance().getString("hope_location_area_ids", "");
                        city_id = PrefsHelper.getInstance().getString("hope_location_city_code", "");
                    }
                    // The province code is only read when no city code is stored, so with a city
                    // set province_id stays "" and the label becomes "全市"; for example city code
                    // set and area name stored gives ("全市", areaIds, "", cityCode, "").
                    if (StringUtils.isEmptyOrNull(city_id)) {
                        if (isHotWord) {
                            province_id = PrefsHelper.getInstance().getString("hope_location_province_code_hot", "");
                        } else {
                            province_id = PrefsHelper.getInstance().getString("hope_location_province_code", "");
                        }
                    } else {
                        area = "全市";
                    }
                    // Second argument carries the comma-joined area id list from preferences; the
                    // last slot stays empty for the whole-area choice.
                    mIClickOperate.clickConfirmDistrict(area, area_id, province_id, city_id, "");
                } else {
                    // A concrete row passes its display name first and puts its key in the slot
                    // that matches its level: province, city or area id. A row with any other type
                    // triggers no call.
                    if (type.equals(TYPE_PROVINCE)) {
                        mIClickOperate.clickConfirmDistrict(value, "", key, "", "");

                    } else if (type.equals(TYPE_CITY)) {
                        mIClickOperate.clickConfirmDistrict(value, "", "", key, "");

                    } else if (type.equals(TYPE_AREA)) {
                        mIClickOperate.clickConfirmDistrict(value, "", "", "", key);
                    }
                }
            }
        });
        /**
         * 条件筛选清空按钮
         * */
        filter_clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // District mode has nothing to reset here. Filter mode resets only the sex group,
                // back to "全部" at index 0; company-size selections are left as they are.
                switch (mType) {
                    case TYPE_DISTRICT:
                        break;
                    case TYPE_FILTER:// 过滤
                        mSexArray = operateViewClick(0, mSexArray, 0);
                        operateViewShow(mSexArray, mSexViews);
                        break;
                    case TYPE_JOB_KEYWORDS:
                        // Keyword reset needs both the data and the views, since operateViewShow
                        // indexes the views by array position.
                        if (mJobKeywordsArray != null && mJobKeywordsArray.length() > 0) {
                            if (mJobKeywordsViews != null && mJobKeywordsViews.size() > 0) {
                                for (int i = 0; i < mJobKeywordsArray.length(); i++) {
                                    try {
                                        mJobKeywordsArray.optJSONObject(i).put("selected", false);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                operateViewShow(mJobKeywordsArray, mJobKeywordsViews);
                            }
                        }
                        break;

                }
            }
        });

        /**
         * 条件筛选确定按钮
         * */
        filter_confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping a district row already reports a choice. This button repeats the same
                // decision using mSelectedJson, which is only set once a row has been tapped.
                switch (mType) {
                    case TYPE_DISTRICT:// 区县
                        String type = mSelectedJson.optString("type");
                        String key = mSelectedJson.optString("key");
                        String value = mSelectedJson.optString("value");
                        if (StringUtils.isEmptyOrNull(type)) {
                            String area = "";
                            String area_id = "";
                            String province_id = "";
                            String city_id = "";
                            if (isHotWord) {
                                area = PrefsHelper.getInstance().getString("hope_location_city_name_hot", "");
                                area_id = PrefsHelper.getInstance().getString("hope_location_area_ids_hot", "");
                                city_id = PrefsHelper.getInstance().getString("hope_location_city_code_hot", "");
                            } else {
                                area = PrefsHelper.getInstance().getString("hope_location_city_name", "");
                                area_id = PrefsHelper.getInstance().getString("hope_location_area_ids", "");
                                city_id = PrefsHelper.getInstance().getString("hope_location_city_code", "");
                            }
                            if (StringUtils.isEmptyOrNull(city_id)) {
                                if (isHotWord) {
                                    province_id = PrefsHelper.getInstance().getString("hope_location_province_code_hot", "");
                                } else {
                                    province_id = PrefsHelper.getInstance().getString("hope_location_province_code", "");
                                }
                            } else {
                                area = "全市";
                            }
                            mIClickOperate.clickConfirmDistrict(area, area_id, province_id, city_id, "");

                        } else {
                            if (type.equals(TYPE_PROVINCE)) {
                                mIClickOperate.clickConfirmDistrict(value, "", key, "", "");

                            } else if (type.equals(TYPE_CITY)) {
                                mIClickOperate.clickConfirmDistrict(value, "", "", key, "");

                            } else if (type.equals(TYPE_AREA)) {
                                mIClickOperate.clickConfirmDistrict(value, "", "", "", key);
                            }
                        }
                        break;
                    case TYPE_FILTER:// 过滤
                        String sex_name = "";
                        String sex_value = "";

                        // Single-select mode keeps at most one flag true, so the loop yields that
                        // one entry; if none were true both strings stay "".
                        for (int j = 0; j < mSexArray.length(); j++) {
                            try {
                                if (mSexArray.getJSONObject(j).getBoolean("selected")) {
                                    sex_value = mSexArray.getJSONObject(j).optString("value", "");
                                    sex_name = mSexArray.getJSONObject(j).optString("item", "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mIClickOperate.clickConfirm(TYPE_FILTER, sex_name, sex_value);
                        break;
                    case TYPE_JOB_KEYWORDS:
                        String keywords_name = "";
                        // Joins the key_name of every selected keyword with commas in array order,
                        // for example selecting the first and third tags gives "A,C". With nothing
                        // selected an empty string is still reported.
                        if (mJobKeywordsArray != null && mJobKeywordsArray.length() > 0) {
                            for (int j = 0; j < mJobKeywordsArray.length(); j++) {
                                try {
                                    if (mJobKeywordsArray.getJSONObject(j).getBoolean("selected")) {
                                        if (StringUtils.isEmptyOrNull(keywords_name)) {
                                            keywords_name = mJobKeywordsArray.getJSONObject(j).optString("key_name");
                                        } else {
                                            keywords_name = keywords_name + "," + mJobKeywordsArray.getJSONObject(j).optString("key_name");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Repaints after confirming so the tags match their flags.
                            operateViewShow(mJobKeywordsArray, mJobKeywordsViews);
                        }
                        mIClickOperate.clickConfirm(TYPE_JOB_KEYWORDS, "", keywords_name);
                        break;
                }
            }
        });

        // Opens a database handle through the same manager as the field; this local one is only
        // used for the two category queries below.
        FinalDb finalDb = DatabaseManager.getInstance().createDatabase(mContext);
        mSexList = (ArrayList<Category>) finalDb.findAllByWhere(Category.class, "father = 'USER_SEX_TYPE'", "sort");
        mCompanySizeList = (ArrayList<Category>) finalDb.findAllByWhere(Category.class, "father = 'COMPANY_SIZE'", "sort");

        // Converted once here; the tag views built later read these arrays, so reloading
        // categories would need the views rebuilt too.
        mSexArray = changeToJSONArray(mSexList);
        mCompanySizeArray = changeToJSONArray(mCompanySizeList);

        // The inflated layout is attached only after all wiring is done.
        this.addView(mLayoutListView);
    }

    /**
     * 操作选择
     *
     * @param position 操作位置
     * @param flag 0、单选模式 其他、多选模式
     **/
    private JSONArray operateViewClick(int position, JSONArray rootArray, int flag) {

        if (flag == 0) {// 单选模式
            try {
                // Ignoring taps on the current choice keeps single mode from ending with nothing
                // selected.
                if (rootArray.getJSONObject(position).getBoolean("selected") == false) {// 原状态非选择时，操作有效

                    for (int j = 0; j < rootArray.length(); j++) {
                        try {
                            rootArray.getJSONObject(j).put("selected", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    rootArray.getJSONObject(position).put("selected", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (position == 0) {// 第一项为全部，非选择时点击此项会取消其他项
                    if (rootArray.getJSONObject(position).getBoolean("selected") == false) {// 原状态非选择时，操作有效
                        rootArray.getJSONObject(position).put("selected", true);

                        for (int j = 1; j < rootArray.length(); j++) {
                            try {
                                rootArray.getJSONObject(j).put("selected", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Multi-mode trace: start [全部 on, A off, B off]; tap A gives [off, on, off];
                    // tap A again leaves A off and no other entry on, so index 0 is turned back
                    // on.
                    rootArray.getJSONObject(position).put("selected", !rootArray.getJSONObject(position).getBoolean("selected"));
                    // The scan starts at index 1 so the "全部" flag itself is not counted.
                    boolean mIsAllFalse = true;
                    for (int j = 1; j < rootArray.length(); j++) {
                        try {
                            if (rootArray.getJSONObject(j).getBoolean("selected")) {
                                mIsAllFalse = false;
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (mIsAllFalse) {
                        rootArray.getJSONObject(0).put("selected", true);
                    } else {
                        rootArray.getJSONObject(0).put("selected", false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rootArray;
    }

    /**
     * 操作显示
     *
     * @param... rootArray,标签的数据源,labels，标签的View列表
     */
    private void operateViewShow(JSONArray rootArray, List<TextView> labels) {
        for (int i = 0; i < rootArray.length(); i++) {
            try {
                if (rootArray.getJSONObject(i).getBoolean("selected")) {
                    labels.get(i).setBackgroundResource(R.drawable.button_border_orange_r2);
                } else {
                    labels.get(i).setBackgroundResource(R.drawable.button_background_grayed_r2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the sex and company-size tags only when their flexbox is still empty, so repeated
     * show(TYPE_FILTER) calls keep earlier selections and views. Each tag's listener holds its
     * array index in mTag, the same index under which its TextView is appended to the view list.
     */
    private void showFilterView() {
        if (label_flexbox_sex.getChildCount() <= 0) {
            label_flexbox_sex.removeAllViews();
            if (mSexArray != null && mSexArray.length() > 0) {
                for (int i = 0; i < mSexArray.length(); i++) {
                    // Entries with an empty item would be skipped here, which would shift view
                    // indexes; changeToJSONArray never produces such entries, so the lists stay
                    // aligned.
                    if (StringUtils.isEmptyOrNull(mSexArray.optJSONObject(i).optString("item"))) {
                        continue;
                    }
                    View mLabelView = LayoutInflater.from(mContext).inflate(R.layout.item_label_search_hot, null);
                    final TextView mLabelName = (TextView) mLabelView.findViewById(R.id.text);
                    mLabelName.setText(mSexArray.optJSONObject(i).optString("item"));
                    final int mTag = i;
                    mLabelName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A sex tap is single-select and reports the choice to the listener at
                            // once, without waiting for a confirm press.
                            mSexArray = operateViewClick(mTag, mSexArray, 0);
                            operateViewShow(mSexArray, mSexViews);
                            try {
                                String sex_value = mSexArray.getJSONObject(mTag).optString("value", "");
                                String sex_name = mSexArray.getJSONObject(mTag).optString("item", "");
                                // Tapping the "全部" tag reports an empty value.
                                mIClickOperate.clickConfirm(TYPE_FILTER, sex_name, sex_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    label_flexbox_sex.addView(mLabelView);
                    mSexViews.add(mLabelName);
                }
                operateViewShow(mSexArray, mSexViews);
            }
        }

        if (label_flexbox_company_size.getChildCount() <= 0) {
            label_flexbox_company_size.removeAllViews();
            if (mCompanySizeArray != null && mCompanySizeArray.length() > 0) {
                for (int i = 0; i < mCompanySizeArray.length(); i++) {
                    if (StringUtils.isEmptyOrNull(mCompanySizeArray.optJSONObject(i).optString("item"))) {
                        continue;
                    }
                    View mLabelView = LayoutInflater.from(mContext).inflate(R.layout.item_label_search_hot, null);
                    final TextView mLabelName = (TextView) mLabelView.findViewById(R.id.text);
                    mLabelName.setText(mCompanySizeArray.optJSONObject(i).optString("item"));
                    final int mTag = i;
                    mLabelName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Company-size taps are multi-select and only update flags and colors;
                            // nothing is reported to the listener from here.
                            mCompanySizeArray = operateViewClick(mTag, mCompanySizeArray, 1);
                            operateViewShow(mCompanySizeArray, mCompanySizeViews);
                        }
                    });
                    label_flexbox_company_size.addView(mLabelView);
                    mCompanySizeViews.add(mLabelName);
                }
                // Initial paint shows the default "全部" selections.
                operateViewShow(mCompanySizeArray, mCompanySizeViews);
            }
        }
    }

    /**
     * 显示工作关键词筛选
     */
    private void showJobKeywords() {
        // 只执行一次网络请求，加上if条件判断
        if (mJobKeywordsMap == null) {
            mJobKeywordsMap = new HashMap<String, JSONArray>();
        }
        if (mJobKeywordsList == null) {
            mJobKeywordsList = new ArrayList<String>();
        }
        // The request runs only while no groups are stored. A failed response or an empty array
        // leaves the map empty, so the next show(TYPE_JOB_KEYWORDS) tries again.
        if (mJobKeywordsMap.size() == 0) {
            mJobKeywordsList.clear();
            HashMap<String, String> map = new HashMap<String, String>();
            ApiHelper.sendRequestWithMap(mContext, ApiUrls.KEYWORDS_URL, ApiHelper.createJsonListener(new AbstractJsonResponseListener() {

                @Override
                public Context getContext() {
                    return mContext;
                }

                @Override
                public void onResponse(JSONObject response, String response_code, int network_type) {
                    // Only a response code of "200" is parsed; other codes are ignored.
                    if ("200".equals(response_code)) {
                        try {
                            // 数据解析
                            JSONObject currData = response.optJSONObject("data");
                            // Keywords sit in a "data" array inside the top-level "data" object.
                            JSONArray array = currData.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                List<JSONObject> list = ConvertUtils.toJsonObjectList(array);

                                // Sorts by key_type_id ascending with entries lacking it counted
                                // as 0. Collections.sort is stable, so keywords with equal ids
                                // keep the server order.
                                Collections.sort(list, new Comparator<JSONObject>() {

                                    @Override
                                    public int compare(JSONObject lhs, JSONObject rhs) {
                                        int i = lhs.optInt("key_type_id");
                                        int j = rhs.optInt("key_type_id");
                                        if (i < j) {
                                            return -1;
                                        } else if (i == j) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                });

                                // 数据显示
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject obj = list.get(i);
                                    try {
                                        // Every keyword starts unselected, so a fresh load shows
                                        // no tag chosen.
                                        obj.put("selected", false);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // A group is created when its name has no entry yet, or its
                                    // array is empty, and its name is recorded in mJobKeywordsList
                                    // at that moment. For example sorted items (type 1 "x"), (type
                                    // 1 "y"), (type 2 "z") give list [type-1 name, type-2 name]
                                    // and arrays [x, y] and [z].
                                    if (mJobKeywordsMap.size() == 0 || mJobKeywordsMap.get(obj.optString("key_type_name")) == null || mJobKeywordsMap.get(obj.optString("key_type_name")).length() == 0) {
                                        mJobKeywordsList.add(obj.optString("key_type_name"));
                                        JSONArray keywordsArray = new JSONArray();
                                        keywordsArray.put(obj);
                                        mJobKeywordsMap.put(obj.optString("key_type_name"), keywordsArray);
                                    } else {
                                        JSONArray keywordsArray = mJobKeywordsMap.get(obj.optString("key_type_name"));
                                        keywordsArray.put(obj);
                                        // The put here stores the same array object again; the
                                        // keyword was already appended to it.
                                        mJobKeywordsMap.put(obj.optString("key_type_name"), keywordsArray);
                                    }

                                }
                                // The views are built only after the whole response has been
                                // grouped.
                                showJobKeywordsView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }), DefaultErrorListener.getInstance(), map);
        }
    }

    /**
     * Rebuilds every keyword group view from the map and list, and flattens the shown keywords
     * into mJobKeywordsArray in display order. The flat array and mJobKeywordsViews are cleared
     * and filled together, so keyword n in the array is painted on view n.
     */
    private void showJobKeywordsView() {
        filter_job_keywords_layout.removeAllViews();
        mJobKeywordsArray = new JSONArray();
        mJobKeywordsViews.clear();
        LogUtil.warn("test", "mJobKeywordsMap:" + mJobKeywordsMap.toString());
        for (String key : mJobKeywordsList) {
            LogUtil.warn("test", "mJobKeywordsMap key:" + key);
            View mLabelView = LayoutInflater.from(getContext()).inflate(R.layout.item_job_keywords, null);
            TextView mTxt = (TextView) mLabelView.findViewById(R.id.txt);
            FlexboxLayout label_flexbox = (FlexboxLayout) mLabelView.findViewById(R.id.label_flexbox);
            mTxt.setText(key);
            JSONArray jsonArray = mJobKeywordsMap.get(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                LogUtil.warn("test", "mJobKeywordsMap array.length:" + jsonArray.length());
                // Keywords with an empty key_name are left out of both the flat array and the
                // views, so alignment holds.
                if (StringUtils.isEmptyOrNull(jsonArray.optJSONObject(i).optString("key_name"))) {
                    continue;
                }
                View mLabelJobKeywordsView = LayoutInflater.from(mContext).inflate(R.layout.item_label_search_hot, null);
                // Each keyword's index is taken right after it is appended, so a tag's listener
                // toggles exactly its own entry.
                mJobKeywordsArray.put(jsonArray.optJSONObject(i));
                final int index = mJobKeywordsArray.length() - 1;
                final TextView mLabelName = (TextView) mLabelJobKeywordsView.findViewById(R.id.text);
                mLabelName.setText(mJobKeywordsArray.optJSONObject(index).optString("key_name"));
                mLabelName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Keyword tags toggle freely with no "全部" entry; the choice is
                            // reported only by the confirm button.
                            mJobKeywordsArray.getJSONObject(index).put("selected", !mJobKeywordsArray.getJSONObject(index).getBoolean("selected"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        operateViewShow(mJobKeywordsArray, mJobKeywordsViews);
                    }
                });
                label_flexbox.addView(mLabelJobKeywordsView);
                mJobKeywordsViews.add(mLabelName);
            }
            filter_job_keywords_layout.addView(mLabelView);
        }
        LogUtil.warn("test", "mJobKeywordsMap:" + mJobKeywordsMap.toString());
    }

    /**
     * Reads the preferred area ids and city code, plus the province code only when no city code is
     * stored, and rebuilds the district list only when these differ from the cached param values.
     * When they differ, the most specific non-empty value chooses the list: area ids first, then
     * city, then province, and the nationwide province list when all are empty.
     */
    private void showListDistrict() {
        String areaIds = "", cityId = "", provinceId = "";
        if (isHotWord) {
            areaIds = PrefsHelper.getInstance().getString("hope_location_area_ids_hot", "");
            cityId = PrefsHelper.getInstance().getString("hope_location_city_code_hot", "");
        } else {
            areaIds = PrefsHelper.getInstance().getString("hope_location_area_ids", "");
            cityId = PrefsHelper.getInstance().getString("hope_location_city_code", "");
        }
        if (StringUtils.isEmptyOrNull(cityId)) {
            if (isHotWord) {
                provinceId = PrefsHelper.getInstance().getString("hope_location_province_code_hot", "");
            } else {
                provinceId = PrefsHelper.getInstance().getString("hope_location_province_code", "");
            }
        }
        LogUtil.warn("test", "showListDistrict areaIds:" + areaIds + "  cityId:" + cityId + "  provinceId:" + provinceId);
        LogUtil.warn("test", "showListDistrict param_area:" + param_area + "  param_city:" + param_city + "  param_province:" + param_province);
        // On the first call the cached values are all "", so empty preferences fall through to the
        // else branch below, which builds the nationwide list because the adapter list is still
        // empty.
        if (!areaIds.equals(param_area) || !cityId.equals(param_city) || !provinceId.equals(param_province)) {
            param_area = areaIds;
            param_city = cityId;
            param_province = provinceId;
            if (StringUtils.isEmptyOrNull(param_area) && StringUtils.isEmptyOrNull(param_city) && StringUtils.isEmptyOrNull(param_province)) {
                showListDistrictOfNationwide();
            } else if (!StringUtils.isEmptyOrNull(param_area)) {
                showListDistrictOfArea(param_area);
            } else if (!StringUtils.isEmptyOrNull(param_city)) {
                showListDistrictOfCity(param_city);
            } else if (!StringUtils.isEmptyOrNull(param_province)) {
                showListDistrictOfProvince(param_province);
            }
        } else {
            // With unchanged, all-empty codes the nationwide list is built only while the list is
            // empty, so repeated opens do not query again.
            if (StringUtils.isEmptyOrNull(areaIds) && StringUtils.isEmptyOrNull(cityId) && StringUtils.isEmptyOrNull(provinceId)) {
                if (mDistrictArray == null) {
                    mDistrictArray = new ArrayList<JSONObject>();
                }
                if (mDistrictArray.size() == 0) {
                    showListDistrictOfNationwide();
                }
            }
        }
    }

    /**
     * 显示全国省份列表
     */
    private void showListDistrictOfNationwide() {
        LogUtil.warn("test", "showListDistrictOfNationwide");
        List<JSONObject> rootArray = new ArrayList<JSONObject>();
        List<Province> list = finalDb.findAll(Province.class);
        if (list != null && list.size() > 0) {
            try {
                // The list is cleared only after a non-empty result, so a failed lookup keeps the
                // previous rows on screen.
                mDistrictArray.clear();
                JSONObject object = new JSONObject();
                // The "全部" row's key "-1" only serves as its highlight key; its empty type sends
                // it to the preference-based branch when tapped.
                object.put("key", "-1");
                object.put("value", "全部");
                object.put("type", "");
                rootArray.add(object);

                for (int i = 0; i < list.size(); i++) {
                    object = new JSONObject();
                    object.put("key", list.get(i).getProvinceID());
                    object.put("value", list.get(i).getProvince());
                    object.put("type", TYPE_PROVINCE);
                    rootArray.add(object);
                }
                mDistrictArray.addAll(rootArray);
                mDistrictAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示省内城市列表
     */
    private void showListDistrictOfProvince(String parent) {
        LogUtil.warn("test", "showListDistrictOfCity provinceId:" + parent);
        List<JSONObject> rootArray = new ArrayList<JSONObject>();
        List<City> list = finalDb.findAllByWhere(City.class, "father = '" + parent + "'");
        if (list != null && list.size() > 0) {
            try {
                mDistrictArray.clear();
                JSONObject object = new JSONObject();
                object.put("key", "-1");
                object.put("value", "全部");
                object.put("type", "");
                rootArray.add(object);

                for (int i = 0; i < list.size(); i++) {
                    object = new JSONObject();
                    object.put("key", list.get(i).getCityID());
                    object.put("value", list.get(i).getCity());
                    object.put("type", TYPE_CITY);
                    rootArray.add(object);
                }
                mDistrictArray.addAll(rootArray);
                mDistrictAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示城市内区县列表
     */
    private void showListDistrictOfCity(String parent) {
        LogUtil.warn("test", "showListDistrictOfCity cityId:" + parent);
        List<JSONObject> rootArray = new ArrayList<JSONObject>();
        List<Area> list = finalDb.findAllByWhere(Area.class, "father = '" + parent + "'");
        if (list != null && list.size() > 0) {
            try {
                mDistrictArray.clear();
                JSONObject object = new JSONObject();
                object.put("key", "-1");
                object.put("value", "全部");
                object.put("type", "");
                rootArray.add(object);

                for (int i = 0; i < list.size(); i++) {
                    object = new JSONObject();
                    object.put("key", list.get(i).getAreaID());
                    object.put("value", list.get(i).getArea());
                    object.put("type", TYPE_AREA);
                    rootArray.add(object);
                }
                mDistrictArray.addAll(rootArray);
                mDistrictAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 显示区县列表
     */
    private void showListDistrictOfArea(String parent) {
        LogUtil.warn("test", "showListDistrictOfArea areaIds:" + parent);
        JSONObject object;
        mDistrictArray.clear();
        String[] array = parent.split(",");
        try {
            object = new JSONObject();
            object.put("key", "-1");
            object.put("value", "全部");
            object.put("type", "");
            mDistrictArray.add(object);
            for (int i = 0; i < array.length; i++) {
                List<City> list = finalDb.findAllByWhere(City.class, "father = '" + array[i] + "'");
                if (list != null && list.size() > 0) {
                    List<JSONObject> cityArray = new ArrayList<JSONObject>();
                    for (int j = 0; j < list.size(); j++) {
                        object = new JSONObject();
                        object.put("key", list.get(j).getCityID());
                        object.put("value", list.get(j).getCity());
                        object.put("type", TYPE_CITY);
                        cityArray.add(object);
                    }
                    mDistrictArray.addAll(cityArray);
                } else {
                    List<Area> areaList = finalDb.findAllByWhere(Area.class, "father = '" + array[i] + "'");
                    if (areaList != null && areaList.size() > 0) {

                        try {
                            List<JSONObject> areaArray = new ArrayList<JSONObject>();
                            for (int j = 0; j < areaList.size(); j++) {
                                object = new JSONObject();
                                object.put("key", areaList.get(j).getAreaID());
                                object.put("value", areaList.get(j).getArea());
                                object.put("type", TYPE_AREA);
                                areaArray.add(object);
                            }
                            mDistrictArray.addAll(areaArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Refreshes once after every id has been processed.
        mDistrictAdapter.notifyDataSetChanged();
    }

    /**
     * 清空
     */
    public void clear() {
        if (mSexViews != null && mSexViews.size() > 0) {
            mSexArray = operateViewClick(0, mSexArray, 0);
            operateViewShow(mSexArray, mSexViews);
        }

        if (mJobKeywordsArray != null && mJobKeywordsArray.length() > 0) {
            if (mJobKeywordsViews != null && mJobKeywordsViews.size() > 0) {
                for (int i = 0; i < mJobKeywordsArray.length(); i++) {
                    try {
                        mJobKeywordsArray.optJSONObject(i).put("selected", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                operateViewShow(mJobKeywordsArray, mJobKeywordsViews);
            }
        }
    }

    /**
     * Should be set before show(TYPE_DISTRICT), since showListDistrict reads the preference set it
     * chooses; a later change takes effect on the next show.
     */
    public void setHotWord(boolean isHotWord) {
        this.isHotWord = isHotWord;
    }

    /**
     * 设置操作事件
     */
    public void setmIClickOperate(IClickOperate mIClickOperate) {
        this.mIClickOperate = mIClickOperate;
    }

    /**
     * 显示
     */
    public void show(int type) {
        mType = type;
        switch (type) {
            case TYPE_DISTRICT:
                // Titles are fixed text set per mode.
                filter_title.setText("区县");
                list_filter_district.setVisibility(View.VISIBLE);
                filter_filter_layout.setVisibility(GONE);
                filter_job_keywords_layout.setVisibility(View.GONE);
                filter_operate_layout.setVisibility(View.GONE);
                showListDistrict();
                break;
            case TYPE_FILTER:
                filter_title.setText("性别");
                list_filter_district.setVisibility(GONE);
                filter_filter_layout.setVisibility(View.VISIBLE);
                filter_job_keywords_layout.setVisibility(View.GONE);
                filter_operate_layout.setVisibility(View.GONE);
                showFilterView();
                break;
            case TYPE_JOB_KEYWORDS:
                filter_title.setText("职位关键词");
                list_filter_district.setVisibility(GONE);
                filter_filter_layout.setVisibility(GONE);
                filter_job_keywords_layout.setVisibility(View.VISIBLE);
                filter_operate_layout.setVisibility(View.VISIBLE);
                // The keyword request is asynchronous, so the tags appear when the response
                // arrives, not when show returns.
                showJobKeywords(); // 此方法用于展示职位关键词筛选的标签
                break;
        }
    }

    /**
     * 操作事件接口
     */
    public interface IClickOperate {
        /**
         * District result: the display name first, then area id list, province id, city id and
         * single area id; only the slots for the chosen level are non-empty.
         */
        public void clickConfirmDistrict(String area, String area_ids, String province_id, String city_id, String area_id);

        /**
         * Tag result: the mode constant, a display name (empty for keywords) and a value, which
         * for keywords is the comma-joined list of names.
         */
        public void clickConfirm(int filter_type, String key_value, String value);
    }

}
