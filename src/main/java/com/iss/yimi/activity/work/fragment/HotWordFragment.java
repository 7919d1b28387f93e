/*
 * Shows a paged list of jobs for one hot keyword, filtered by location, sex and keywords chosen
 * through a category bar and a FilterView panel. Arguments arrive nested under "key" and are saved
 * back there. The first page loads lazily, once the view exists and the fragment is visible.
 * requestJobs sends the query, and ListResponseCallback applies the result, advances page and
 * bumps responseCount. requestCount and responseCount together gate loadNextPage, and a Timer with
 * a handler message retries while a request is outstanding. Filter changes from the panel set page
 * to 1 and request again directly.
 */
package com.iss.yimi.activity.work.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.CompanyHomePageActivity;
import com.iss.yimi.activity.work.adapter.WorkJobAdapter;
import com.iss.yimi.activity.work.explain.ResultCallback;
import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.City;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.view.CategoryView;
import com.iss.yimi.view.FilterView;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.BaseFragment;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class HotWordFragment extends BaseFragment implements View.OnClickListener, WorkJobAdapter.CompanyClickListener, FilterView.IClickOperate {

    /**
     * PageLoadTask posts the literal 20100, so this value must stay equal to it.
     */
    private final int loadPageWhat = 20100;
    /**
     * Request code that onActivityResult matches; a RESULT_OK with it reloads the location.
     */
    private final int filterRequestCode = 20101;


    /**
     * These three flags together make the first page load exactly once, whichever of
     * onActivityCreated or setUserVisibleHint(true) comes last.
     */
    private boolean dataLoaded = false;
    private boolean viewCreated = false;
    private boolean visibleToUser = false;

    XListView listView;
    LinearLayout emptyView;
    TextView emptyPrompt;


    WorkJobAdapter adapter = null;

    /**
     * Backing list shared with WorkJobAdapter. ListResponseCallback clears it or appends to it,
     * then notifies the adapter.
     */
    ArrayList<JSONObject> jobs = null;

    Bundle args;

    /**
     * Next page to request. ListResponseCallback sets it to -1 after an empty page, which makes
     * loadNextPage return without requesting.
     */
    int page = 1;

    public ResultCallback explainCallback = null;

    /**
     * Holds an is_display of 1 and its explain API from onCreate when no callback is attached yet,
     * so that setExplainCallback can deliver them later. A value of -1 means nothing is pending.
     */
    public int pendingIsDisplay = -1;
    public String pendingExplainApi = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The category header must exist before bindViews, which adds it to the list as a header
        // view.
        initCategory();

        bindViews(getView());

        viewCreated = true;

        // Covers the case where setUserVisibleHint(true) arrived before the view existed; the
        // first load happens here.
        if (visibleToUser && !dataLoaded) {
            dataLoaded = true;
            loadNextPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == filterRequestCode) {
                // The filter screen reported success, so the location is read again from
                // preferences or looked up.
                loadLocation();

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filter_layout) {
            resetFilter();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller's bundle sits under "key" (see newInstance). After recreation, the copy
        // written by onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            args = getArguments().getBundle("key");
        } else {
            args = savedInstanceState.getBundle("key");
        }

        // Only an is_display of 1 is forwarded. It goes to the callback now, or is kept in the
        // pending fields until one is attached.
        if (args.getInt("is_display") ==1) {
            if (explainCallback != null) {
                explainCallback.onResult(args.getInt("is_display"), args.getString("explain_api"));
            } else {
                LogUtil.debug("HotWordEntryCashbackFragment", "getIsDisplay 236");
                pendingIsDisplay = args.getInt("is_display");
                pendingExplainApi = args.getString("explain_api");
            }
        }

        // These values seed the request parameters that requestJobs sends.
        hotKey = args.getString("type");
        area = args.getString("area");
        province = args.getString("province");
        city = args.getString("city");
        district = args.getString("district");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.hot_words_fragment, container, false);
    }

    /**
     * 销毁结束
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != jobs)
            jobs.clear();
        // Cancelling the timer stops PageLoadTask from posting to the handler after the fragment
        // is destroyed.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key", args);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        this.visibleToUser = isVisibleToUser;
        // Before the view exists the hint is only recorded; onActivityCreated acts on it later.
        if (viewCreated) {
            if (visibleToUser && !dataLoaded) {
                dataLoaded = true;
                loadNextPage();
            }
        }

    }


    /**
     * Builds the list request from the current page and the filter fields. Responses go to
     * ListResponseCallback and errors to ListErrorListener. Every caller in this class increments
     * requestCount just before calling, which keeps the two counters paired.
     */
    private void requestJobs() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("area", area);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("keywords", keywords);
        map.put("sex", sex);
        map.put("hot_key", hotKey);

        ApiHelper.sendRequestWithMap(getContext(), ApiUrls.HOT_KEY_JOB_URL,
                ApiHelper.createJsonListener(new ListResponseCallback(this)),
                new ListErrorListener(this),
                map);
    }

    final void loadNextPage() {
        // page is -1 after an empty response, so no more pages are fetched until something sets it
        // back to 1.
        if (page < 0) {
            return;
        }
        args.putString("page", String.valueOf(page));
        // A page is requested only when no list request is in flight: requestCount runs ahead of
        // responseCount until every request sent has been answered.
        if (requestCount == responseCount) {
            requestCount++;
            requestJobs();
        } else {
            // a request is still pending: poll until it has been answered
            if (timer == null) {
                timer = new Timer();
            }
            // PageLoadTask first runs after 500 ms and then every 500 ms. Each run posts
            // loadPageWhat to the handler.
            timer.schedule(new PageLoadTask(this), 500, 500);
        }
    }

    /**
     * Counts of list requests sent and of successful responses applied. Equal counts mean no list
     * request is outstanding.
     */
    public int requestCount = 0;
    public int responseCount = 0;

    /**
     * Created eagerly. It is set to null once cancelled, after which loadNextPage creates a new
     * one when needed.
     */
    Timer timer = new Timer();

    @Override
    public void handleMessage(Message msg) {
        // Runs on the handler each time PageLoadTask fires. While the counts differ the message is
        // ignored and polling continues. Once they match, the timer is stopped and page 1 is
        // requested.
        if (msg.what == loadPageWhat) {
            if (responseCount == requestCount) {

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                page = 1;
                args.putString("page", String.valueOf(page));
                requestCount++;
                requestJobs();
            }
        }
    }

    String area = "";// 地区,区域 标识
    String province = "";// 地区,省份
    String city = "";// 地区,城市
    String district="";//区域城市

    private String keywords = "";// 关键字
    private String sex = "";// 性别
    /**
     * Comes from the "type" argument and is sent as hot_key; no filter changes it.
     */
    private String hotKey = "";

    /**
     * Closes the filter panel. It clears the highlight, puts down arrows on all three category
     * labels and clears the bar's tag, which CategoryClickListener reads to know which panel is
     * open.
     */
    final void resetFilter() {
        listView.invalidate();
        if (null != categoryView) {
            categoryView.changeCategoryBg(-1);
        }
        // Category entries are found by view ids 0, 1 and 2, the same numbers initCategory gives
        // as bean ids.
        TextView textViewCity = ((TextView) categoryView
                .findViewById(0).findViewById(R.id.category_txt));
        textViewCity.setCompoundDrawables(null, null, arrowDown, null);
        TextView textViewAge = ((TextView) categoryView
                .findViewById(2).findViewById(R.id.category_txt));
        textViewAge.setCompoundDrawables(null, null, arrowDown, null);
        TextView textViewSex = ((TextView) categoryView
                .findViewById(1).findViewById(R.id.category_txt));
        textViewSex.setCompoundDrawables(null, null, arrowDown, null);
        categoryView.setTag(null);
        filterView.setVisibility(View.GONE);

    }

    @Override
    public void clickConfirm(int whichView, String name, String value) {
        Log.i("test", "clickConfirm type:" + whichView + "  name:" + name + "  value:" + value);
        resetFilter();
        switch (whichView) {
            case 0:
                break;
            case 1:// 性别
                sex = value;
                if (StringUtils.isEmpty(sex)) {
                    TextView textViewSex = ((TextView) categoryView
                            .findViewById(1).findViewById(R.id.category_txt));
                    textViewSex.setText("性别");
                } else {
                    TextView currentCategory = (TextView) categoryView
                            .findViewById(1).findViewById(R.id.category_txt);
                    currentCategory.setText(name);
                }
                break;
            case 2:// 关键字
                keywords = value;
                break;
            default:
                break;
        }
        // Starting from page 1 makes ListResponseCallback replace the list rather than append to
        // it.
        page = 1;
        requestCount++;
        requestJobs();
    }

    private FilterView filterView;

    private View categoryHeader = null;
    CategoryView categoryView = null;

    /**
     * Builds one CategoryBean per entry of work_category, with ids 0, 1, 2 and so on in array
     * order. These ids drive the switch in CategoryClickListener.
     */
    private void initCategory() {
        categoryHeader = LayoutInflater.from(getActivity()).inflate(
                R.layout.v4_work_fragment_category, null);
        categoryView = (CategoryView) categoryHeader.findViewById(R.id.category);
        ArrayList<CategoryView.CategoryBean> list = new ArrayList<>();
        String[] arr = getResources().getStringArray(R.array.work_category);
        int i = 0;
        for (String str : arr) {
            CategoryView.CategoryBean cb = new CategoryView.CategoryBean();
            cb.setValue(str);
            cb.setId(i);
            list.add(cb);
            i++;
        }
        categoryView.setData(list);
        categoryView.setOnClickListener(new CategoryClickListener(this));

    }

    private Drawable arrowDown = null;
    private Drawable arrowUp = null;

    /**
     * Returns the filters to the saved hope location. It rebuilds the category bar, clears
     * keywords and sex, reads area and city from preferences and requests page 1. Because area,
     * city, province and district are all re-read or cleared here, values a caller assigned just
     * before are replaced.
     */
    final void resetToLocation() {
        page = 1;

        ArrayList<CategoryView.CategoryBean> list = new ArrayList<>();
        String[] arr = getResources().getStringArray(R.array.work_category);
        int i = 0;
        for (String str : arr) {
            CategoryView.CategoryBean cb = new CategoryView.CategoryBean();
            cb.setValue(str);
            cb.setId(i);
            list.add(cb);
            i++;
        }
        categoryView.setData(list);

        keywords = "";
        sex = "";
        area = PrefsHelper.getInstance()
                .getString("hope_location_area_ids", "");
        city = PrefsHelper.getInstance()
                .getString("hope_location_city_code", "");
        // Province is sent only when no city code is saved, so a request carries at most one of
        // the two codes. With a saved city code the label reads "全市"; without one it shows the
        // saved city name.
        if (!StringUtils.isEmpty(city)) {
            province = "";
        } else {
            province = PrefsHelper.getInstance().getString(
                    "hope_location_province_code", "");
        }

        district="";

        if (!StringUtils.isEmpty(city)) {
            TextView textViewCity = ((TextView) categoryView
                    .findViewById(0).findViewById(R.id.category_txt));
            textViewCity.setText("全市");
        } else {
            String cityName = PrefsHelper.getInstance().getString(
                    "hope_location_city_name", "");
            TextView textViewCity = ((TextView) categoryView
                    .findViewById(0).findViewById(R.id.category_txt));
            textViewCity.setText(cityName);
        }
        filterView.clear();
        requestCount++;
        requestJobs();

    }

    private void loadLocation() {
        // With a saved hope city name, the location comes from preferences. Otherwise the device's
        // city and area from LocationManager2 are sent to the position service, and
        // LocationResponseCallback finishes the reset.
        if (!StringUtils.isEmpty(PrefsHelper.getInstance().getString("hope_location_city_name", ""))) {
            area = PrefsHelper.getInstance().getString("hope_location_area_ids", "");//已选地区
            city = PrefsHelper.getInstance().getString("hope_location_city_code", "");//已选城市
            if (!StringUtils.isEmpty(city)) {
                province = "";
            } else {

                province = PrefsHelper.getInstance().getString(
                        "hope_location_province_code", "");
            }

            district="";
            resetToLocation();

        } else {
            City city = LocationManager2.getInstance().findCityOrArea(getActivity().getApplicationContext());
            Area area = LocationManager2.getInstance().findArea(getActivity().getApplicationContext());


            Map<String, String> map = new HashMap<>();
            // A null lookup only leaves that name out of the request.
            if (city != null) {
                map.put("city_name", city.getCity());
            }

            if (area != null) {
                map.put("district_name", area.getArea());
            }



            ApiHelper.sendRequestWithMap(getContext(), ApiUrls.POSITION_URL,
                    ApiHelper.createJsonListener(new LocationResponseCallback(this, city)),
                    DefaultErrorListener.getInstance(), map);
        }
    }

    /**
     * Stops both list indicators and turns off load-more, so no further page is offered.
     */
    public void finishLoadingNoMore() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }


    @Override
    public void clickConfirmDistrict(String whichValue, String area, String province, String city, String district) {
        resetFilter();
        ((TextView) categoryView
                .findViewById(0).findViewById(R.id.category_txt)).setText(whichValue);
        this.area = area;
        this.province = province;
        this.city = city;
        this.district=district;
        page = 1;
        requestCount++;
        requestJobs();
    }

    /**
     * Stops both indicators and stamps the refresh time with the current clock, formatted as
     * yyyy-MM-dd HH:mm.
     */
    public void onRefreshFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView
                .setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",
                        System.currentTimeMillis()));
    }

    public void hideResults() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }


    @Override
    public void onCompanyClick(String companyId, String qiyeName) {
        Bundle bundle = new Bundle();
        bundle.putString("company_id", companyId);
        bundle.putString("company_name", qiyeName);
        openActivity(CompanyHomePageActivity.class, bundle);
    }

    /**
     * Wraps the caller's bundle under "key", the shape that onCreate expects.
     */
    public static HotWordFragment newInstance(Bundle bundle) {
        HotWordFragment fragment = new HotWordFragment();
        Bundle b = new Bundle();
        b.putBundle("key", bundle);
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * Delivers any is_display kept by onCreate as soon as a callback is attached. The argument
     * must be non-null when a value is pending, because it is invoked at once.
     */
    public void setExplainCallback(ResultCallback explainCallback) {

        this.explainCallback = explainCallback;
        if (pendingIsDisplay == 1) {
            this.explainCallback.onResult(pendingIsDisplay, pendingExplainApi);
        }

    }

    private void bindViews(View view) {

        // Bounds are set because setCompoundDrawables draws only drawables that have bounds.
        arrowDown = getResources().getDrawable(R.drawable.v3_arrow_down);
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(),
                arrowDown.getMinimumHeight());
        arrowUp = getResources().getDrawable(R.drawable.v3_arrow_up);
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(),
                arrowUp.getMinimumHeight());

        emptyView = (LinearLayout) view.findViewById(R.id.result_no_item);
        emptyPrompt = (TextView) view.findViewById(R.id.result_no_item_prompt);
        listView = (XListView) view.findViewById(R.id.list);
        jobs = new ArrayList<>();
        adapter = new WorkJobAdapter(getActivity(), jobs);
        // Added as a non-selectable header, which shifts item positions. WorkItemClickListener
        // subtracts the header count to correct for this.
        listView.addHeaderView(categoryHeader, null, false);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // Load-more starts off; ListResponseCallback turns it on once a page returns jobs.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new WorkItemClickListener(this));

        listView.setXListViewListener(new ListRefreshListener(this));

        filterView = (FilterView) view.findViewById(R.id.filter_layout);
        // The panel reports choices to clickConfirm and clickConfirmDistrict. A tap on the panel
        // itself reaches onClick, which closes the panel.
        filterView.setmIClickOperate(this);
        filterView.setVisibility(View.GONE);
        filterView.setOnClickListener(this);

    }


    /**
     * Resets every category arrow to point down, then points the arrow on the label with view id
     * tag up and opens panel page whichView. For example, whichView 1 with tag 1 raises the sex
     * arrow and shows page 1.
     */
    void showFilter(View view, int whichView, int tag) {
        TextView textViewCity = ((TextView) categoryView
                .findViewById(0).findViewById(R.id.category_txt));
        textViewCity.setCompoundDrawables(null, null, arrowDown, null);
        TextView textViewAge = ((TextView) categoryView
                .findViewById(2).findViewById(R.id.category_txt));
        textViewAge.setCompoundDrawables(null, null, arrowDown, null);
        TextView textViewSex = ((TextView) categoryView
                .findViewById(1).findViewById(R.id.category_txt));
        textViewSex.setCompoundDrawables(null, null, arrowDown, null);
        filterView.setVisibility(View.VISIBLE);
        if (whichView == 0) {
            TextView currentCategory = (TextView) categoryView
                    .findViewById(tag).findViewById(R.id.category_txt);

            currentCategory.setCompoundDrawables(null, null, arrowUp, null);
            filterView.show(0);
        } else if (whichView == 1) {
            TextView currentCategory = (TextView) categoryView
                    .findViewById(tag).findViewById(R.id.category_txt);

            currentCategory.setCompoundDrawables(null, null, arrowUp, null);
            filterView.show(1);
        } else if (whichView == 2) {
            TextView currentCategory = (TextView) categoryView
                    .findViewById(tag).findViewById(R.id.category_txt);

            currentCategory.setCompoundDrawables(null, null, arrowUp, null);
            filterView.show(2);
        }

    }
}
