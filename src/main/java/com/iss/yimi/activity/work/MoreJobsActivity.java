/*
 * Lists a company's other jobs, which are passed in the intent as JSON, without any network
 * paging. readIntentData parses the other_job array. If the array is missing or empty it shows a
 * toast and finishes; otherwise it loads every job into the adapter at once. Item taps open job
 * details through MoreJobsItemClickListener, and company taps open the company page.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.widget.xlistview.XListView;
import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.WorkJobAdapter;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.utils.CommonUtils;
import com.pelvano.common.util.ConvertUtils;
import com.pelvano.common.util.ToastUtil;

import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreJobsActivity extends BasicActivity implements View.OnClickListener, WorkJobAdapter.CompanyClickListener {
    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_COMPANY_ID = "company_id";

    /**
     * A JSON string whose other_job array holds the jobs to show.
     */
    public static final String EXTRA_DATA = "data";

    private LinearLayout nullDataLayout;
    private TextView nullDataText;
    XListView listView;
    private WorkJobAdapter adapter;
    private int page = 1;
    /**
     * Assigned in onCreate before readIntentData, which uses it for the error toast.
     */
    private Context context;
    ArrayList<JSONObject> adapterItems = null;

    /**
     * Parsed jobs. MoreJobsItemClickListener checks tap positions against this list's size.
     */
    List<JSONObject> jobs;

    String companyId = "";
    String title = "";

    /**
     * Must run after setContentView, because it looks up views. A missing intent, a missing extra
     * or bad JSON all leave jobs null, which ends in the toast and finish.
     */
    private void readIntentData() {
        showReturnButton();
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_TITLE)) {
                this.title = getIntent().getStringExtra(EXTRA_TITLE);
                setBarTitle(this.title);
            }
            if (getIntent().hasExtra(EXTRA_COMPANY_ID)) {
                this.companyId = getIntent().getStringExtra(EXTRA_COMPANY_ID);
            }
            if (getIntent().hasExtra(EXTRA_DATA)) {
                String data = getIntent().getStringExtra(EXTRA_DATA);
                LogUtil.warn("test", "data:" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    this.jobs = ConvertUtils.toJsonObjectList(json.optJSONArray("other_job"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty array counts as invalid too. The return stops setup, so the list views are
        // never set up.
        if (this.jobs == null || this.jobs.size() <= 0) {
            ToastUtil.show(context, "提交参数不正确");
            finish();
            return;
        }
        this.adapterItems = new ArrayList<JSONObject>();
        adapter = new WorkJobAdapter(MoreJobsActivity.this, adapterItems);
        adapter.setClickListener(this);
        nullDataLayout = (LinearLayout) this
                .findViewById(R.id.null_data_layout);
        nullDataText = (TextView) this.findViewById(R.id.null_data_txt);
        listView = (XListView) findViewById(R.id.list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MoreJobsItemClickListener(this));
        if (this.jobs != null) {
            adapterItems.addAll(this.jobs);
        }
        // Every job is already in the list, so load-more is switched off again after refreshList
        // stamps the time.
        page = -1;
        adapter.notifyDataSetChanged();
        refreshList();
        listView.setPullLoadEnable(false);
    }

    @Override
    public void onClick(View view) {

    }

    public void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    private void refreshList() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(CommonUtils.getCurrentTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_list_divider);
        readIntentData();
    }

    @Override
    public void onDestroy() {
        // Clearing the list on destroy releases the JSON objects that the adapter holds.
        super.onDestroy();
        if (this.adapterItems != null) {
            this.adapterItems.clear();
        }
    }

    @Override
    public void onCompanyClick(String companyId, String companyName) {
        Bundle bundle = new Bundle();
        bundle.putString("company_id", companyId);
        bundle.putString("company_name", companyName);
        openActivityWithBundle(CompanyHomePageActivity.class, bundle);
    }

}
