/*
 * Shows a paged list of working-hardship talks. The first load starts only once the view exists
 * and the fragment is visible. loadPage starts a TalkListRequest, and WorkingHardshipCallback
 * posts the finished request back to the handler. handleMessage then replaces or appends the rows,
 * advances or ends paging, and sets the pull controls. The list view, adapter and page counter are
 * package-visible so the refresh, click and scroll listeners can use them.
 */
package com.iss.yimi.activity.service.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.adapter.WorkingHardshipAdapter;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.TalkListRequest;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.LogUtil;
import com.iss.yimi.widget.xlistview.XListView;

import java.util.ArrayList;

public class WorkingHardshipFragment extends BaseFragment {

    /**
     * Must match the 10200 that WorkingHardshipCallback posts, or results never reach the list.
     */
    private final int WHAT_GET_LIST = 10200;

    private Bundle arguments;

    private LinearLayout noResultLayout;
    private TextView noResultPrompt;
    XListView listView;
    WorkingHardshipAdapter adapter;

    /**
     * Set to true before the first automatic load and never cleared in this class. The
     * visibility-driven load therefore runs at most once per instance; later loads come through
     * XListRefreshListener.
     */
    private boolean loading = false;
    private boolean viewCreated = false;
    private boolean userVisible = false;
    private ArrayList<TalkItem> models = new ArrayList<TalkItem>();

    /**
     * Next page to request. It is 1 for a fresh list, grows by one after each page that reports a
     * next page, and becomes -1 once the last page has arrived.
     */
    int page = 1;

    public WorkingHardshipFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
        viewCreated = true;
        // Covers a visibility hint that arrived before the view was ready.
        if (userVisible && !loading) {
            loading = true;
            loadPage(page, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The caller's bundle is nested under "key", as newInstance stores it. After
            // recreation it comes from onSaveInstanceState. A fragment created without newInstance
            // has null arguments and fails here.
            arguments = getArguments().getBundle("key");
        } else {
            arguments = savedInstanceState.getBundle("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_working_hardship, container,
                false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (models != null) {
            models.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key", arguments);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        // Loads only if the views already exist; otherwise onActivityCreated starts the load once
        // they do.
        if (viewCreated && isVisibleToUser && !loading) {
            loading = true;
            loadPage(page, false);
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

    }

    /**
     * Called after a successful load. It ends both indicators and stamps the refresh time with the
     * current clock.
     */
    public void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",
                System.currentTimeMillis()));
    }

    /**
     * Called after a failed load. It ends both indicators and turns load-more off, and leaves the
     * refresh time as it was.
     */
    public void finishRefreshNoMore() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    public static WorkingHardshipFragment newInstance(Bundle arguments) {
        WorkingHardshipFragment fragment = new WorkingHardshipFragment();
        Bundle args = new Bundle();
        args.putBundle("key", arguments);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        noResultLayout = (LinearLayout) view
                .findViewById(R.id.result_no_item);
        noResultPrompt = (TextView) view
                .findViewById(R.id.result_no_item_prompt);

        listView = (XListView) view.findViewById(R.id.list);
        // Load-more stays off until handleMessage sees that a next page exists.
        listView.setPullLoadEnable(false);

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        adapter = new WorkingHardshipAdapter(getActivity().getApplicationContext(), models, metrics.widthPixels);
        listView.setAdapter(adapter);

        listView.setXListViewListener(new XListRefreshListener(this));
        listView.setOnItemClickListener(new ArticleItemClickListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    /**
     * fromPbLoad only decides whether the refresh progress shows before the request starts.
     */
    public void loadPage(int pageSkipTo, boolean fromPbLoad) {
        LogUtil.i("test", "test getworkingHardshipList page:" + pageSkipTo);
        // A page of -1 makes this return at once, so load-more after the last page does nothing.
        if (pageSkipTo < 0) {
            return;
        }

        if (fromPbLoad) {
            listView.showRefreshProgress();
        }
        LogUtil.i("test", "test getworkingHardshipList operate");
        TalkListRequest operate = new TalkListRequest();
        Bundle args = new Bundle();

        // Later pages are requested by the release_date of the last loaded item, not by page
        // number. Page 1, or an empty list, sends no date.
        if (pageSkipTo > 1 && models.size() > 0) {
            args.putString("release_date", models.get(models.size() - 1).getRelease_date());
        }
        // The callback gets the request itself so the results come back with it in the handler
        // message.
        operate.load(getActivity().getApplicationContext(), args, new WorkingHardshipCallback(this, operate));
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT_GET_LIST) {
            // A message without a request object is ignored.
            if (msg.obj != null) {
                LogUtil.i("test", "test WHAT_GET_TALK_LIST");
                final TalkListRequest request = (TalkListRequest) msg.obj;

                if (request.isSuccess()) {
                    // Page 1 replaces the list, as a refresh should; later pages append to it.
                    if (page == 1) {
                        models.clear();
                    }
                    models.addAll(request.getTalks());
                    LogUtil.i("test", "test WHAT_GET_TALK_LIST mWorkingHardshipModels.size:" + models.size());
                    adapter.notifyDataSetChanged();
                    // For example, page 1 with a next page sets page to 2 and enables load-more.
                    // Without a next page, page becomes -1 and loadPage returns early from then
                    // on.
                    if (request.getHasNextPage() > 0) {
                        page++;
                        listView.setPullLoadEnable(true);
                    } else {
                        page = -1;
                        listView.setPullLoadEnable(false);
                    }
                    finishRefresh();
                } else {
                    // On failure the page counter is unchanged and load-more is turned off. The
                    // request's error text is shown as a toast.
                    finishRefreshNoMore();
                    DialogUtils.showToast(getActivity(), request.getError());
                }
            }
        }
    }
}
