/*
 * Lists jobs in a pinned-section list whose filtering and sorting are handled by a
 * WorkListController, loading the first page only once the fragment has its views and is visible.
 * Requests are WorkListRequests built from the arguments bundle. Responses come back on the
 * handler as MSG_LOAD_DATA, where the controller is fed first, then items are merged, the next
 * page is computed and the empty prompt is toggled. The controller reports back through onCommand,
 * either asking for an adapter redraw or handing over new filter values before a reload. A pair of
 * counters keeps one request in flight, and a 500 ms timer retries a first-page load while one is
 * pending.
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
import com.iss.yimi.activity.work.WorkListController;
import com.iss.yimi.activity.work.adapter.WorkCashbackAdapter;
import com.iss.yimi.activity.work.request.WorkListRequest;
import com.iss.yimi.activity.work.util.CallbackofDescription;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.model.NearbyJob;
import com.pelvano.common.util.DateUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.ToastUtil;
import com.iss.yimi.widget.xlistview.XPinnedSectionListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HotWordEntryCashbackFragment extends BaseFragment {
    /**
     * Message codes for the list response and the retry timer's ticks, both handled in
     * handleMessage.
     */
    private final int MSG_LOAD_DATA = 20100;
    private final int MSG_TIMER_TICK = 20101;

    /**
     * dataLoaded makes the first load happen once, triggered by whichever of onActivityCreated and
     * setUserVisibleHint first sees both viewCreated and visibleToUser true.
     */
    private boolean dataLoaded = false;
    private boolean viewCreated = false;
    private boolean visibleToUser = false;

    private LinearLayout noResultLayout;
    private LinearLayout promptLayout;
    private TextView noResultPrompt;

    private XPinnedSectionListView listView;
    private WorkCashbackAdapter adapter = null;
    private ArrayList<NearbyJob> items = null;
    /**
     * Built in initViews, before any load can start, and given the same items list that the
     * adapter displays.
     */
    WorkListController listController;

    /**
     * The page to request next. A negative value stops loadPage; refresh, filter commands and
     * timer ticks set it back to 1.
     */
    private int page = 1;

    private Bundle arguments;

    /**
     * Wraps the caller's bundle under "key" so that onCreate and onSaveInstanceState move the same
     * bundle, including the page and filter keys later written into it.
     */
    public static HotWordEntryCashbackFragment newInstance(Bundle args) {
        final HotWordEntryCashbackFragment fragment = new HotWordEntryCashbackFragment();
        final Bundle params = new Bundle();
        params.putBundle("key", args);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved bundle replaces the original arguments, keeping the filters and
        // page written since creation.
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
        return inflater.inflate(R.layout.hot_wordswithsearch_fragment,
                container, false);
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
        // If the hint arrives before the views exist, it is only recorded, and onActivityCreated
        // starts the load.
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

    /**
     * Hides the list and the empty-state layout and shows the prompt layout. It needs initViews to
     * have run, since the view fields are null before that.
     */
    public void showLoading() {
        noResultLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        promptLayout.setVisibility(View.VISIBLE);
    }

    private void initViews(View container) {
        noResultLayout = (LinearLayout) container
                .findViewById(R.id.result_no_item);
        promptLayout = (LinearLayout) container.findViewById(R.id.prompt);
        noResultPrompt = (TextView) container
                .findViewById(R.id.result_no_item_prompt);

        listView = (XPinnedSectionListView) container.findViewById(R.id.list);

        items = new ArrayList<>();
        adapter = new WorkCashbackAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listController = new WorkListController(getActivity(), getView(),
                listView, items);
        listController
                .setCommand(new WorkListController.ListCommandListener() {
                    @Override
                    public void onCommand(int command, Bundle data) {
                        // Command 1 only redraws the adapter. Command 2 restarts at page 1: when
                        // data is given, the three filter keys are removed first so a filter
                        // absent from data is dropped rather than kept from the previous choice,
                        // then data is merged in.
                        if (command == 1) {
                            adapter.notifyDataSetChanged();
                        } else if (command == 2) {
                            page = 1;
                            if (data != null) {
                                arguments.remove("district_id");
                                arguments.remove("tag_id");
                                arguments.remove("req_sex");
                                arguments.putAll(data);
                            }
                            loadPage();
                        }
                    }
                });
        listController.init();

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

        listView.setXListViewListener(new XPinnedSectionListView.OnPinnedListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the controller and removes the three filter keys, so the
                // reload is unfiltered.
                page = 1;
                listController.reset();
                arguments.remove("district_id");
                arguments.remove("tag_id");
                arguments.remove("req_sex");
                loadPage();
            }

            @Override
            public void onLoadMore() {
                loadPage();
            }

            @Override
            public void onScroll() {
            }
        });
    }

    /**
     * Equal counts mean no request is outstanding. requestCount rises when a request is sent and
     * responseCount for every response, successful or not.
     */
    public int responseCount = 0;
    public int requestCount = 0;

    /**
     * Runs after a successful response and stamps the refresh time. onLoadComplete runs after a
     * failure and also disables load-more.
     */
    public void onRefreshComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.format(
                "yyyy-MM-dd HH:mm", System.currentTimeMillis()));
    }

    public void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    /**
     * Created eagerly for the first retry. A tick that finds the counts equal, or onDestroy,
     * cancels it and sets it to null, and loadPage makes a new one when needed.
     */
    Timer timer = new Timer();

    private void loadPage() {
        if (page >= 0) {
            // The request reads its page number from the shared arguments bundle.
            arguments.putString("page", String.valueOf(page));
            if (requestCount == responseCount) {
                requestCount++;
                WorkListRequest request = new WorkListRequest();
                request.send(getActivity().getApplicationContext(), arguments,
                        getHandler(), MSG_LOAD_DATA);
            } else {
                // a request is still running: retry until it has answered
                if (timer == null) {
                    timer = new Timer();
                }
                // Ticks start after 500 ms and repeat every 500 ms, reaching the counters through
                // the handler that also delivers responses.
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
                // Counted first, so a failure also releases the slot.
                responseCount++;
                WorkListRequest request = (WorkListRequest) msg.obj;
                if (request.isSuccess()) {
                    // The controller sees every successful response before the items list changes,
                    // whatever the page.
                    listController.fillData(request);
                    // A description is forwarded only when getIsDisplay is 1, and it is stored for
                    // setCallbackofDescription if no callback is registered yet.
                    if (request.getIsDisplay() == 1) {
                        if (callback != null) {
                            LogUtil.e("HotWordEntryCashbackFragment", "getIsDisplay 231");
                            callback.refreshDescription(request.getIsDisplay(), request.getDescription());
                        } else {
                            LogUtil.e("HotWordEntryCashbackFragment", "getIsDisplay 236");
                            descriptionState = request.getIsDisplay();
                            descriptionText = request.getDescription();
                        }
                    }

                    // This test uses the requested page, read before page is overwritten below.
                    if (page == 1) {
                        items.clear();
                    }
                    page = request.getNextPage();
                    onRefreshComplete();
                    items.addAll(request.getItems());
                    // Here page already holds the server's next page, so the controller's
                    // sortAfterRequest replaces the adapter redraw only when getNextPage returned
                    // 1.
                    if (page == 1) {
                        listController.sortAfterRequest(items);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The next page is the server's value plus one while fewer items are held than
                    // the total, otherwise -1. For example, a next page of 2 with 40 of 60 items
                    // held gives 3; at 60 of 60, page becomes -1 and load-more is disabled.
                    if (items.size() < request.getTotalCount() && page > 0) {
                        page++;
                    } else {
                        page = -1;
                    }
                    // Only the empty prompt is toggled; the list's own visibility is left as it
                    // is.
                    if (items.size() == 0) {
                        noResultLayout.setVisibility(View.VISIBLE);
                        noResultPrompt.setText("没有找到合适的职位\n换个条件试试吧！");
                    } else {
                        noResultLayout.setVisibility(View.GONE);
                    }
                    if (page < 0) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    onLoadComplete();
                    // Error code 5008 shows the server message in the empty-state layout; other
                    // errors show it as a toast.
                    switch (request.getErrorCode()) {
                        case 5008:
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
                // A tick does nothing while a response is pending. Once the counts match, the
                // timer stops and a first-page request goes out with the current arguments,
                // regardless of the page that was asked for.
                if (requestCount == responseCount) {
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
     * A description stored before registration is replayed at once, so response and registration
     * can come in either order.
     */
    public void setCallbackofDescription(CallbackofDescription callback) {
        this.callback = callback;
        if (descriptionState == 1) {
            this.callback.refreshDescription(descriptionState, descriptionText);
        }
    }

    /**
     * Stays -1 until a response with getIsDisplay equal to 1 arrives while no callback is
     * registered; descriptionText holds its text.
     */
    public int descriptionState = -1;
    public String descriptionText = "";
}
