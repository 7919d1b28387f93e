/*
 * Shows either the jobs the user applied for or the jobs the user saved, chosen by the "type"
 * string in the argument bundle ("apply" or "store"). Data is fetched page by page as JSON through
 * ApiHelper. Loading starts lazily: once the view exists and the fragment is visible, loadData
 * runs once, guarded by loadStarted. renderList turns each returned JSON array into list rows. It
 * adds a header object whenever the group name changes, then shows the list, or the empty view if
 * there are no rows at all. handleMessage reads the message code and does nothing with it.
 */
package com.iss.yimi.activity.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.JsonJobAdapter;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.widget.xlistview.PinnedSectionListView;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//已申请或已收藏的工作列表
public class MineApplyWorkNewFragment extends BaseFragment {
    PinnedSectionListView listView;
    private LinearLayout emptyView;
    private TextView emptyPromptView;
    private int screenWidth;

    /**
     * The inner bundle stored under "key"; its "type" value picks the endpoint, the empty-view
     * text and the date field used for grouping.
     */
    private Bundle params;
    private boolean loadStarted = false;
    private boolean viewCreated = false;
    private boolean visibleToUser = false;

    /**
     * The next page to request, starting at 1; -1 stops further loads.
     */
    int page = 1;
    JsonJobAdapter adapter = null;
    /**
     * Holds both kinds of row: header objects with type "group" and job objects with type
     * "content". The adapter reads the same list.
     */
    private ArrayList<JSONObject> items = null;
    /**
     * Group name of the last header added. It is kept across pages, so a page that continues the
     * previous group adds no second header. It is reset on page 1.
     */
    private String lastGroupName = null;

    /**
     * If type is neither "apply" nor "store", no request is sent. A missing type throws a
     * NullPointerException, which the catch prints and swallows.
     */
    final void loadData() {
        try {
            if (page < 0) {
                return;
            }
            showLoading(true);
            String groupname = null;
            if (page != 1) {
                if (items != null && items.size() > 0) {
                    groupname = items.get(items.size() - 1).optString("group_name");
                }
            }
            if (params.getString("type").equals("apply")) {//请求申请工作列表
                emptyPromptView.setText("暂无申请工作");
                Map<String, String> map = new HashMap<>();
                map.put("page", String.valueOf(page));
                // Only the page number is sent. The apply branch uses NewApplyWorkListResponse and
                // the store branch uses NewApplyWorkListRetryResponse.
                ApiHelper.sendRequestWithMap(getContext(), ApiUrls.MY_APPLY_URL, ApiHelper.createJsonListener(new NewApplyWorkListResponse(this)),
                        DefaultErrorListener.getInstance(), map);
            } else if (params.getString("type").equals("store")) {//请求收藏列表
                emptyPromptView.setText("暂无收藏工作");
                Map<String, String> map = new HashMap<>();
                map.put("page", String.valueOf(page));
                ApiHelper.sendRequestWithMap(getContext(), ApiUrls.MY_STORE_URL, ApiHelper.createJsonListener(new NewApplyWorkListRetryResponse(this)),
                        DefaultErrorListener.getInstance(), map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishRefresh() {
        try {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // 初始化list
        initList(getView());
        // Set after initList, so a load started from setUserVisibleHint finds the views and the
        // list in place.
        viewCreated = true;
        // 如果UI空间以及创建
        if (visibleToUser && !loadStarted) {
            // 如果用户可见 loadStarted为false 那么就去设置loadStarted为true，然后调用
            // loadData
            loadStarted = true;
            loadData();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation params comes from the arguments built by newInstance; on re-creation
        // it comes from the state saved in onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            params = this.getArguments().getBundle("key");
        } else {
            params = savedInstanceState.getBundle("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_apply_work_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (items != null) {
            items.clear();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key", params);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.visibleToUser = isVisibleToUser;
        // 如果界面已经加载完成，并且界面可见 并且 loadStarted为false
        if (viewCreated && isVisibleToUser && !loadStarted) {
            // 将loadStarted设置为true 调用 loadData
            loadStarted = true;
            loadData();

        }

    }

    public void resetListState() {
        try {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setPullLoadEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the caller's bundle under "key"; that bundle needs a "type" of "apply" or "store" for
     * anything to load.
     */
    public static MineApplyWorkNewFragment newInstance(Bundle b) {
        MineApplyWorkNewFragment fragment = new MineApplyWorkNewFragment();
        Bundle bundle = new Bundle();
        bundle.putBundle("key", b);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initList(View view) {
        // The empty view and its prompt are swapped with the list in renderList when there are no
        // rows.
        emptyView = (LinearLayout) view.findViewById(R.id.result_no_item);
        emptyPromptView = (TextView) view.findViewById(R.id.result_no_item_prompt);
        listView = (PinnedSectionListView) view.findViewById(R.id.list);
        items = new ArrayList<JSONObject>();
        adapter = new JsonJobAdapter(getActivity(), items,
                screenWidth);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewApplyWorkItemClickListener(this));
        listView.setXListViewListener(new NewApplyWorkRefreshListener(this));
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
    }

    /**
     * Example: on page 1, three jobs with group names A, A and B give [header A, job1, job2,
     * header B, job3]. If the next page starts with B, no new header is added, because
     * lastGroupName is still B.
     */
    void renderList(JSONArray json_array) {
        try {
            finishRefresh();
            if (page == 1) {
                items.clear();
                lastGroupName = null;
            }
            // Any page that is not empty turns load-more on; only an empty or null array ends
            // paging, by setting page to -1.
            if (json_array == null || json_array.length() == 0) {
                this.page = -1;
                listView.setPullLoadEnable(false);
            } else {
                page++;
                listView.setPullLoadEnable(true);
            }
            if (json_array != null) {
                for (int i = 0; i < json_array.length(); i++) {
                    try {
                        JSONObject jobj = json_array.optJSONObject(i);
                        // The received objects are changed in place. They are tagged "content" and
                        // given a group_name copied from apply_time or store_time, depending on
                        // type.
                        jobj.put("type", "content");
                        if (params.getString("type").equals("apply")) {
                            jobj.put("group_name", jobj.optString("apply_time"));
                        } else if (params.getString("type").equals("store")) {
                            jobj.put("group_name", jobj.optString("store_time"));
                        }
                        if (lastGroupName == null || !lastGroupName.equals(jobj.optString("group_name"))) {
                            lastGroupName = jobj.optString("group_name");
                            JSONObject groupHeader = new JSONObject();
                            groupHeader.put("type", "group");
                            groupHeader.put("group_name", lastGroupName);
                            items.add(groupHeader);
                        }
                        items.add(jobj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The empty view is only shown when nothing has been loaded at all, for example when
            // page 1 comes back empty.
            if (items.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading(boolean loading) {
        showLoading(loading, null);
    }

    public void showLoading(boolean loading, String msg) {
        try {
            View parentView = getView().findViewById(R.id.loading_more);
            if (loading) {
                parentView.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(msg)) {
                    TextView loading_more_tv = (TextView) getView().findViewById(R.id.include_loading_more_txt);
                    loading_more_tv.setText(msg);
                }
            } else {
                parentView.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only reads the message code; results reach the list through renderList.
     */
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
    }

}
