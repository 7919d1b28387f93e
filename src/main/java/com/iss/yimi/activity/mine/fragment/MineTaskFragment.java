/*
 * Shows a list of missions for one of three kinds, picked by the "type" int in the bundle passed
 * to newInstance under "key". loadTasks sends one of three requests according to taskType.
 * handleMessage processes the matching MSG_TASK_LIST_0, _1 or _2 result: on success it fills the
 * shared items list, turns off load-more and shows the empty layout when nothing came back. The
 * first load waits until the view has been built and the page is visible, and the requested flag
 * ensures it happens only once. Clicking a task opens a screen chosen by the task's action code.
 */
package com.iss.yimi.activity.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.DataListOperate;
import com.iss.yimi.activity.mine.account.MissionListRequest;
import com.iss.yimi.activity.mine.account.TaskListRequest;
import com.iss.yimi.activity.mine.adapter.MineTaskAdapter;
import com.iss.yimi.activity.mine.model.Mission;
import com.iss.yimi.activity.mine.parser.MineIntentFactory;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.Timer;

public class MineTaskFragment extends BaseFragment implements MineTaskAdapter.OnTaskClickListener {

    public static final int TYPE_ALL = 0;

    public static final int TYPE_ONGOING = TYPE_ALL + 1;

    public static final int TYPE_FINISHED = TYPE_ONGOING + 1;

    public final int REQUEST_CODE_BASE = 10000;

    public final int MSG_TASK_LIST_0 = 20000;

    public final int MSG_TASK_LIST_1 = MSG_TASK_LIST_0 + 1;

    public final int MSG_TASK_LIST_2 = MSG_TASK_LIST_1 + 1;

    /**
     * The caller's bundle, unwrapped from the "key" argument. It is saved and restored under the
     * same key so that initView can read "type" after recreation.
     */
    private Bundle args;

    /**
     * Stops onActivityCreated and setUserVisibleHint from both starting a load.
     */
    private boolean requested = false;

    private boolean viewCreated = false;

    private boolean visibleToUser = false;

    private XListView listView;

    private LinearLayout nullLayout;

    private MineTaskAdapter adapter = null;

    private ArrayList<Mission> items = null;

    Timer timer = new Timer();

    /**
     * Set to 1 by reloadTasks so the next result replaces the list. Every successful result sets
     * it to -1, so a later result that arrives without reloadTasks is appended instead.
     */
    public Integer pageIndex = 1;

    public static MineTaskFragment newInstance(Bundle b) {
        MineTaskFragment fragment = new MineTaskFragment();
        Bundle args = new Bundle();
        args.putBundle("key", b);
        fragment.setArguments(args);
        return fragment;
    }

    public int taskType = 0;

    public void reloadTasks() {
        pageIndex = 1;
        requested = true;
        loadTasks();
    }

    public void loadTasks() {
        // Type 0 uses TaskListRequest, type 1 uses DataListOperate, and any other value uses
        // MissionListRequest. Each request gets a fresh empty bundle.
        if (taskType == 0) {
            TaskListRequest operate = new TaskListRequest();
            Bundle bundle = new Bundle();
            operate.loadTasks(getContext(), bundle, new TaskCallback(this, operate));
        } else if (taskType == 1) {
            DataListOperate operate = new DataListOperate();
            Bundle bundle = new Bundle();
            operate.requestDataList(getContext(), bundle, new TaskDetailCallback(this, operate));
        } else {
            MissionListRequest operate = new MissionListRequest();
            Bundle bundle = new Bundle();
            operate.loadMissions(getContext(), bundle, new TaskItemCallback(this, operate));
        }
    }

    public void resetListState() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    public void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        String time = FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis());
        listView.setRefreshTime(time);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        viewCreated = true;
        // Clears the flag on every activity creation, so a recreated fragment that is already
        // visible loads again.
        requested = false;
        if (visibleToUser && !requested) {
            requested = true;
            loadTasks();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            args = getArguments().getBundle("key");
        } else {
            args = savedInstanceState.getBundle("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v7_mine_task_fragment, container,
                false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != items) {
            items.clear();
        }
        // Cancelling the Timer discards any scheduled tasks and lets its thread end. Setting it to
        // null keeps it from being cancelled a second time.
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
        visibleToUser = isVisibleToUser;
        // The viewCreated check ensures that listView and items exist before a load's results are
        // applied.
        if (viewCreated && isVisibleToUser && !requested) {
            requested = true;
            loadTasks();
        }
    }

    private void initView(View view) {
        // Read here rather than in onCreate. args is set in onCreate in both the fresh and
        // restored cases, so it is ready by now.
        taskType = args.getInt("type");
        nullLayout = (LinearLayout) view.findViewById(R.id.null_layout);
        listView = (XListView) view.findViewById(R.id.list);
        items = new ArrayList<>();
        adapter = new MineTaskAdapter(getActivity(), items, taskType);
        adapter.setTaskListener(this);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new TaskItemClickListener(this));
        listView.setXListViewListener(new TaskRefreshListener(this));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TASK_LIST_0:
                TaskListRequest operate = (TaskListRequest) msg.obj;
                boolean successed = operate.handleResult(getContext());
                if (!successed) {
                    resetListState();
                    break;
                }

                // None of the three kinds pages. Each success turns load-more off and sets
                // pageIndex to -1, so only a result arriving after reloadTasks clears the old
                // rows.
                if (pageIndex == 1)
                    items.clear();
                items.addAll(operate.getMissions());
                adapter.notifyDataSetChanged();
                listView.setPullLoadEnable(false);
                pageIndex = -1;

                finishRefresh();

                // An empty result hides the list and shows the empty layout. This also hides
                // pull-to-refresh until a later load brings data back.
                if (items.size() == 0) {
                    listView.setVisibility(View.GONE);
                    nullLayout.setVisibility(View.VISIBLE);
                } else {
                    nullLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

                break;
            case MSG_TASK_LIST_1:
                DataListOperate detailOperate = (DataListOperate) msg.obj;
                successed = detailOperate.handleResult(getContext());
                if (!successed) {
                    resetListState();
                    break;
                }

                if (pageIndex == 1)
                    items.clear();
                items.addAll(detailOperate.getRecords());
                adapter.notifyDataSetChanged();
                listView.setPullLoadEnable(false);
                pageIndex = -1;

                finishRefresh();

                if (items.size() == 0) {
                    listView.setVisibility(View.GONE);
                    nullLayout.setVisibility(View.VISIBLE);
                } else {
                    nullLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            case MSG_TASK_LIST_2:
                MissionListRequest missionOperate = (MissionListRequest) msg.obj;
                successed = missionOperate.handleResult(getContext());
                if (!successed) {
                    resetListState();
                    break;
                }

                if (pageIndex == 1)
                    items.clear();
                items.addAll(missionOperate.getMissions());
                adapter.notifyDataSetChanged();
                listView.setPullLoadEnable(false);
                pageIndex = -1;

                finishRefresh();

                if (items.size() == 0) {
                    listView.setVisibility(View.GONE);
                    nullLayout.setVisibility(View.VISIBLE);
                } else {
                    nullLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskClick(Mission task) {
        Integer action = task.getAction();
        // MineIntentFactory turns the mission's action code into the target screen's Intent.
        Intent intent = MineIntentFactory.createIntentForType(getContext(), action);
        startActivity(intent);
    }

}
