/*
 * Shows the signed-in user's applied jobs as a paged list with pull-to-refresh and load-more. The
 * first load waits until two things are true: the view exists (onActivityCreated) and the fragment
 * is visible (setUserVisibleHint). Whichever of these comes second calls loadData once, and
 * loadStarted keeps it to one call. loadData sends a GroupedListRequest for the current page. A
 * message with what 10000 then carries the finished request to handleMessage, which replaces or
 * appends items and moves page forward. The page, items, loadedCount and adapter fields are shared
 * between the sending side and the receiving side.
 */
package com.iss.yimi.activity.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.WorkPlazaAdapter;
import com.iss.yimi.activity.work.list.GroupedListRequest;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.model.JobInfo;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.widget.xlistview.PinnedSectionListView;

import java.util.ArrayList;

//已申请的工作列表
public class MineApplyWorkFragment extends BaseFragment {
    /**
     * Assigned in initList, so it is null until onActivityCreated has run.
     */
    PinnedSectionListView listView;
    /**
     * Screen width in pixels, read before initList so the adapter is built with it.
     */
    private int screenWidth;

    @SuppressWarnings("unused")
	private final int requestCode = 10000;
    /**
     * Set once the first load is triggered, so later visibility changes do not load again.
     */
    private boolean loadStarted = false;
    private boolean viewCreated = false;
    private boolean visibleToUser = false;

    /**
     * The next page to request, starting at 1; -1 means the last page has been received, and
     * loadData then does nothing.
     */
    int page = 1;
    /**
     * Running total of received items, checked against the server count to find the last page.
     */
    private int loadedCount = 0;

    WorkPlazaAdapter adapter = null;
    /**
     * The same list object is given to the adapter, so handleMessage changes it in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<JobInfo> items = null;

    public static MineApplyWorkFragment newInstance() {
        MineApplyWorkFragment fragment = new MineApplyWorkFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the loading view before sending the request; it is hidden again in handleMessage.
     */
    final void loadData() {
        if (page < 0) {
            return;
        }
        showLoading(true);
        GroupedListRequest req = new GroupedListRequest();
        Bundle b = new Bundle();
        b.putString("page", String.valueOf(page));
        String groupname = null;
        // For pages after the first, the group name of the last loaded item goes with the request;
        // on page 1 or with an empty list it stays null.
        if (page != 1) {
            if (items != null && items.size() > 0) {
                groupname = items.get(items.size() - 1).getGroup_name();
            }
        }
        req.load(getActivity().getApplicationContext(), b, groupname, new ApplyWorkCallback(this, req));

    }

    public void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // 初始化list
        initList(getView());
        // Set only after initList, so setUserVisibleHint cannot call loadData before listView and
        // items exist.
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

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility is stored even when the view is not ready yet, so onActivityCreated can
        // start the load later.
        this.visibleToUser = isVisibleToUser;
        // 如果界面已经加载完成，并且界面可见 并且 loadStarted为false
        if (viewCreated && isVisibleToUser && !loadStarted) {
            // 将loadStarted设置为true 调用 loadData
            loadStarted = true;
            loadData();

        }

    }

    /**
     * Used when a request fails: it stops both spinners and turns off load-more, but page stays as
     * it was.
     */
    public void resetListState() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    private void initList(View view) {
        listView = (PinnedSectionListView) view.findViewById(R.id.list);
        items = new ArrayList<JobInfo>();
        adapter = new WorkPlazaAdapter(getActivity(), items,
                screenWidth);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ApplyWorkItemClickListener(this));

        listView.setXListViewListener(new ApplyWorkRefreshListener(this));
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled; handleMessage turns it on only when the server reports more
        // items.
        listView.setPullLoadEnable(false);
    }

    public void showLoading(boolean loading) {
        showLoading(loading, null);
    }

    /**
     * The NullPointerException catch covers calls made while getView() is null; an empty msg keeps
     * the current loading text.
     */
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

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10000) {
            showLoading(false);

            GroupedListRequest req = (GroupedListRequest) msg.obj;
            if (req.handleResult(getActivity().getApplicationContext())) {
                finishRefresh();
                // Page 1 is a fresh load or a refresh, so the old rows and the counter are cleared
                // before the new rows are added.
                if (page == 1) {
                    items.clear();
                    loadedCount = 0;
                }

                // An empty page ends paging, whatever the counter says.
                if (req.getItems() == null || req.getItems().size() == 0) {
                    this.page = -1;
                    listView.setPullLoadEnable(false);
                } else {
                    // Example: with count 25 and pages of 10, 10 and 5, loadedCount goes 10, 20,
                    // 25; at 25 it equals getCount(), so page becomes -1 and load-more is switched
                    // off.
                    loadedCount += req.getSize();
                    items.addAll(req.getItems());
                    if (loadedCount == req.getCount()) {
                        this.page = -1;
                        listView.setPullLoadEnable(false);
                    } else {
                        page++;
                        listView.setPullLoadEnable(true);
                    }
                }
                adapter.notifyDataSetChanged();

            } else {
                resetListState();
            }
        }
    }

}
