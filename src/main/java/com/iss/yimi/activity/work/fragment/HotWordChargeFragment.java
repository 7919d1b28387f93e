/*
 * Lists the jobs of one paged tab and loads the first page only once the fragment both has its
 * views and is visible to the user. Each page is fetched with a WorkListRequest whose parameters
 * live in the arguments bundle. The response arrives on the handler as MSG_LOAD_DATA, where
 * handleMessage appends items, computes the next page, switches between list and empty-state views
 * and forwards any description to a CallbackofDescription. requestCount and responseCount keep one
 * request in flight. A load asked for while one is pending starts a 500 ms timer whose ticks send
 * a first-page request once the pending one has answered.
 */
package com.iss.yimi.activity.work.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.iss.yimi.activity.work.adapter.WorkAdapter;
import com.iss.yimi.activity.work.request.WorkListRequest;
import com.iss.yimi.activity.work.util.CallbackofDescription;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.util.BasicConfigCache;
import com.pelvano.common.util.DateUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 今日面试
 */
public class HotWordChargeFragment extends BaseFragment {
    /**
     * Message codes for the list response and for the retry timer's ticks; handleMessage handles
     * both.
     */
    private final int MSG_LOAD_DATA = 20100;
    private final int MSG_TIMER_TICK = 20101;

    /**
     * dataLoaded makes the first loadPage run once. Whichever of onActivityCreated and
     * setUserVisibleHint first sees both viewCreated and visibleToUser true triggers it and sets
     * the flag.
     */
    private boolean dataLoaded = false;
    private boolean viewCreated = false;
    private boolean visibleToUser = false;

    private LinearLayout noResultLayout;
    private LinearLayout promptLayout;
    private TextView noResultPrompt;

    private XListView listView;
    private WorkAdapter adapter = null;
    private ArrayList<NearbyJob> items = null;

    /**
     * The page to request next. loadPage does nothing while it is negative, which handleMessage
     * sets once every item is held; pull-to-refresh and timer ticks reset it to 1.
     */
    private int page = 1;

    private Bundle arguments;

    /**
     * The caller's bundle is wrapped under "key" so that onCreate and onSaveInstanceState carry
     * that same bundle, including the "page" value that loadPage writes into it.
     */
    public static HotWordChargeFragment newInstance(Bundle args) {
        final HotWordChargeFragment fragment = new HotWordChargeFragment();
        final Bundle params = new Bundle();
        params.putBundle("key", args);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the bundle saved by onSaveInstanceState replaces the original arguments,
        // so values written into it since creation are kept.
        if (savedInstanceState == null) {
            arguments = getArguments().getBundle("key");
        } else {
            arguments = savedInstanceState.getBundle("key");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key", arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hot_words_charge_fragment, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
        viewCreated = true;
        if (visibleToUser && !dataLoaded) {
            dataLoaded = true;
            loadPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before the views exist; it is then only recorded, and
        // onActivityCreated starts the load.
        this.visibleToUser = isVisibleToUser;
        if (viewCreated && visibleToUser && !dataLoaded) {
            dataLoaded = true;
            loadPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (items != null) {
            items.clear();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initViews(View container) {
        noResultLayout = (LinearLayout) container
                .findViewById(R.id.result_no_item);
        promptLayout = (LinearLayout) container.findViewById(R.id.prompt);
        noResultPrompt = (TextView) container
                .findViewById(R.id.result_no_item_prompt);

        listView = (XListView) container.findViewById(R.id.list);

        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.hot_words_charge_header_layout, null);
        // The header text comes from the cached instruction and is set only when it is non-empty
        // and the header holds a TextView with id info; otherwise the layout's own text stays.
        String text = BasicConfigCache.getInstruction("3");
        if (!StringUtils.isEmptyStr(text)) {
            View headerTextView = headerView.findViewById(R.id.info);
            if (headerTextView != null
                    && headerTextView instanceof TextView) {
                ((TextView) headerTextView).setText(text);
            }
        }
        // Added as not selectable, the header still counts in list positions, which is why the
        // click handler subtracts getHeaderViewsCount before asking the adapter.
        listView.addHeaderView(headerView, null, false);

        items = new ArrayList<>();
        adapter = new WorkAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        // Load-more starts disabled and is turned on only after a response shows that more pages
        // remain.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                position -= listView.getHeaderViewsCount();
                NearbyJob item = (NearbyJob) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("job_id", item.getJob().getJob_id());
                bundle.putString("company_id", item.getQiye_id());
                bundle.putString("company_name", item.getQiye_nick());

                openActivity(WorkDetailActivityV6.class, bundle);
            }
        });

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, and the page-1 response clears the old items
                // before adding new ones.
                page = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        // The list stays hidden until a response with at least one item arrives.
        listView.setVisibility(View.GONE);
    }

    /**
     * Equal counts mean no request is outstanding. loadPage and the timer tick increment
     * requestCount when sending, and handleMessage increments responseCount for every response,
     * successful or not.
     */
    public int responseCount = 0;
    public int requestCount = 0;

    /**
     * Called after a successful response to stop both spinners and stamp the refresh time.
     * onLoadComplete is called after a failure and also turns load-more off.
     */
    public void onRefreshComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.format("yyyy-MM-dd HH:mm",
                System.currentTimeMillis()));
    }

    public void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    /**
     * Created eagerly, so the first retry reuses it. It is cancelled and set to null when a tick
     * finds the counts equal or the fragment is destroyed, and loadPage creates a new one when
     * needed.
     */
    Timer timer = new Timer();

    private void loadPage() {
        if (page >= 0) {
            // The page number is written into the shared arguments bundle, which is what the
            // request sends.
            arguments.putString("page", String.valueOf(page));
            if (responseCount == requestCount) {
                requestCount++;
                WorkListRequest request = new WorkListRequest();
                request.send(getActivity().getApplicationContext(), arguments,
                        getHandler(), MSG_LOAD_DATA);
            } else {
                // a request is still running: retry until it has answered
                if (timer == null) {
                    timer = new Timer();
                }
                // Ticks start after 500 ms and repeat every 500 ms. They are posted to the
                // handler, so the counters are checked in handleMessage alongside the response
                // that updates them.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getHandler().sendEmptyMessage(MSG_TIMER_TICK);
                    }
                }, 500, 500);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DATA: {
                // Counted first, so a failed response also frees the slot for the next request.
                responseCount++;
                WorkListRequest request = (WorkListRequest) msg.obj;
                if (request.isSuccess()) {
                    // A description is forwarded only when getIsDisplay is 1. If no callback is
                    // registered yet, it is stored and later replayed by setCallbackofDescription.
                    if (request.getIsDisplay() == 1) {
                        if (callback != null) {
                            LogUtil.e("HotWordChargeFragment", "getIsDisplay 231");
                            callback.refreshDescription(request.getIsDisplay(), request.getDescription());
                        } else {
                            LogUtil.e("HotWordChargeFragment", "getIsDisplay 236");
                            descriptionState = request.getIsDisplay();
                            descriptionText = request.getDescription();
                        }
                    }

                    // This test uses the page that was requested, before page is overwritten with
                    // the server's next page.
                    if (page == 1) {
                        items.clear();
                    }
                    page = request.getNextPage();
                    onRefreshComplete();
                    items.addAll(request.getItems());
                    adapter.notifyDataSetChanged();
                    // The next page is the server's value plus one while fewer items are held than
                    // the total, otherwise -1. For example, a next page of 1 with 20 of 45 items
                    // held gives page 2; at 45 of 45, page becomes -1 and loads stop until a
                    // refresh.
                    if (items.size() < request.getTotalCount() && page > 0) {
                        page++;
                    } else {
                        page = -1;
                    }
                    // An empty result hides the list and picks the prompt by getExpiredFlag: 1
                    // selects the all-expired text, and any other value selects the no-interview
                    // text.
                    if (items.size() == 0) {
                        listView.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        if (request.getExpiredFlag() == 1) {
                            noResultPrompt
                                    .setText(getActivity().getString(R.string.today_interview_all_expired));
                        } else {
                            noResultPrompt
                                    .setText(getActivity().getString(R.string.today_no_interview));
                        }
                    } else {
                        // the charge prompt is shown only the first time
                        if (PrefsHelper.getInstance().getBoolean(
                                "frist_work_charge", true)) {
                            PrefsHelper.getInstance().putBoolean(
                                    "frist_work_charge", false);

                            DialogUtils.showChargeDialog(getActivity());
                        }

                        listView.setVisibility(View.VISIBLE);
                        noResultLayout.setVisibility(View.GONE);
                    }
                    if (page < 0) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    onLoadComplete();
                    // Error code 5008 puts the server message into the empty-state layout. Any
                    // other error shows the message as a toast and leaves the list as it was.
                    switch (request.getErrorCode()) {
                        case 5008:
                            listView.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.VISIBLE);
                            noResultPrompt.setText(request.getMessage());
                            break;
                        default:
                            ToastUtil.show(getActivity()
                                    .getApplicationContext(), request
                                    .getMessage());
                            break;
                    }
                }
                break;
            }
            case MSG_TIMER_TICK:
                // While a response is still pending, the tick does nothing and the timer keeps
                // running. Once the counts match, the timer stops and a first-page request is
                // sent, whatever page was asked for when the retry began.
                if (responseCount == requestCount) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    page = 1;
                    arguments.putString("page", String.valueOf(page));
                    requestCount++;
                    WorkListRequest request = new WorkListRequest();
                    request.send(getActivity().getApplicationContext(),
                            arguments, getHandler(), MSG_LOAD_DATA);
                }

                break;
        }
    }

    public CallbackofDescription callback = null;

    /**
     * Registering replays a description stored while no callback was set, so the response and the
     * registration can come in either order.
     */
    public void setCallbackofDescription(CallbackofDescription callback) {
        this.callback = callback;
        if (descriptionState == 1) {
            this.callback.refreshDescription(descriptionState, descriptionText);
        }
    }

    /**
     * Stays -1 until a response with getIsDisplay equal to 1 arrives while no callback is
     * registered; descriptionText holds the matching text.
     */
    public int descriptionState = -1;
    public String descriptionText = "";
}
