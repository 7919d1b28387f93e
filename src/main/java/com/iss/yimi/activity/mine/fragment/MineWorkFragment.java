/*
 * Lists NearbyJob entries in a ListView and loads them lazily: the first load starts only once the
 * view exists and the fragment is visible, whichever of onActivityCreated or setUserVisibleHint
 * comes last. loadWorks starts a PagedListRequest whose WorkCallback posts MSG_LOAD_WORK back to
 * handleMessage, which fills workList and refreshes the adapter. WorkItemClickListener opens job
 * details for a result, and onActivityResult can remove the returned position from the list.
 * adapter and listView are package-visible so the listener classes can read them.
 */
package com.iss.yimi.activity.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.WorkListAdapter;
import com.iss.yimi.activity.work.list.PagedListRequest;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.model.NearbyJob;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;

public class MineWorkFragment extends BaseFragment {

    /**
     * Must match the code WorkCallback posts, 10000.
     */
    private final int MSG_LOAD_WORK = 10000;
    /**
     * WorkItemClickListener starts the detail screen with this same code, 20100.
     */
    private final int REQUEST_WORK_DETAIL = 20100;
    private final int REQUEST_WORK_EDIT = 20101;


    /**
     * These three flags gate the one-time first load; loadRequested stops a second trigger from
     * loading again.
     */
    private boolean loadRequested = false;
    private boolean viewCreated = false;
    private boolean userVisible = false;
    /**
     * Page 1 means the next result replaces the list; a negative page makes loadWorks return at
     * once.
     */
    private int page = 1;

    WorkListAdapter adapter = null;
    private ArrayList<NearbyJob> workList = null;

    ListView listView;

    public MineWorkFragment() {
        super();
    }

    public static MineWorkFragment newInstance() {
        MineWorkFragment fragment = new MineWorkFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews(getView());

        viewCreated = true;
        // This covers the case where the fragment became visible before its view was ready.
        if(userVisible && !loadRequested) {
            loadRequested = true;
            loadWorks();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Cancelled or failed results leave the list untouched.
        if (resultCode != activity.RESULT_OK) {
            return;
        }
        // Both result codes reset page to 1, but neither branch calls loadWorks itself.
        if (requestCode == REQUEST_WORK_DETAIL) {
            page = 1;
            if (data != null) {
                Bundle bundle = data.getExtras();
                // Only an in-range position removes a row; with three rows, position 3 or the -1
                // default removes nothing.
                int position = bundle.getInt("request_position", -1);
                if (position >= 0 && position < workList.size()) {
                    workList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQUEST_WORK_EDIT) {
            page = 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_work_fragment, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // workList stays null when initViews never ran, hence the check.
        if (workList != null) {
            workList.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility is recorded even before the view exists, so onActivityCreated can start the
        // load later.
        this.userVisible = isVisibleToUser;

        if(viewCreated && userVisible && !loadRequested) {
            loadRequested = true;
            loadWorks();
        }
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.list);
        // workList is created here, so it stays null until the activity has been created.
        workList = new ArrayList<NearbyJob>();
        adapter = new WorkListAdapter(getActivity(), workList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WorkItemClickListener(this));
    }

    private void loadWorks() {
        // A negative page means a result was already applied, so no request is sent and no loading
        // indicator appears.
        if (page < 0) {
            return;
        }

        showLoading(true);

        PagedListRequest request = new PagedListRequest();

        Bundle data = new Bundle();
        Activity activity = getActivity();
        // The request gets an empty bundle, and its completion comes back through WorkCallback as
        // a handler message.
        request.load(activity.getApplicationContext(), data, new WorkCallback(this, request));
    }

    @Override
    public void handleMessage(Message msg) {
        int msgWhat = msg.what;
        switch (msgWhat) {
            case MSG_LOAD_WORK:
                showLoading(false);
                PagedListRequest request = (PagedListRequest)(msg.obj);
                Activity activity = getActivity();
                // When handleResult returns false, the handler returns and the list stays as it
                // was; loading was already hidden above.
                if(!request.handleResult(activity.getApplicationContext())) {
                    return;
                }

                // page is 1 on the first result and after onActivityResult resets it, so only then
                // are old rows dropped.
                if (page == 1) {
                    workList.clear();
                }
                // a negative page stops any further loading
                page = -1;
                workList.addAll(request.getItems());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    public void showLoading(boolean loading) {
        showLoadingMessage(loading, null);
    }

    public void showLoadingMessage(boolean loading, String message) {
        try {
            // getView() is null once the view is gone; the resulting NullPointerException, like
            // one from a missing loading layout, is caught and printed.
            View loadingLayout = getView().findViewById(R.id.loading_more);
            if (loading) {
                loadingLayout.setVisibility(View.VISIBLE);
                // A null or empty message keeps whatever text the layout already shows.
                if (!StringUtils.isEmptyOrNull(message)) {
                    TextView textView = (TextView) getView().findViewById(
                            R.id.include_loading_more_txt);
                    textView.setText(message);
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
