/*
 * Shows the system notification list (notify_type 2) with pull-to-refresh and load-more, thirty
 * items per page. loadPage requests pageNum, and SystemInfoResponseHandler fills the shared
 * messages list. The handler also advances pageNum, sets it to -1 when a short page marks the end,
 * and switches between the list and the empty-state layout. SystemInfoListener resets pageNum to 1
 * on refresh. Fields are package-private so these helpers can read and change them directly.
 */
package com.iss.yimi.activity.msg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.widget.xlistview.XListView;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.MineInfoActivityV4;
import com.iss.yimi.activity.msg.adapter.SystemMessageAdapter;
import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Title:系统消息</p>
 *
 */
public class SystemInfoActivity extends BasicActivity implements
        View.OnClickListener, SystemMessageAdapter.MessageActionListener {

    /**
     * Set in onCreate and handed to the response handler through its getContext.
     */
    Context context;

    // 列表
    XListView listView;
    SystemMessageAdapter adapter;
    /**
     * 1 means the next reply replaces the list, a larger value means it appends, and -1 means no
     * further pages.
     */
    int pageNum = 1;
    /**
     * The same list instance the adapter displays; the response handler changes it and then
     * notifies the adapter.
     */
    ArrayList<JSONObject> messages = null;
    LinearLayout nullDataLayout;
    private TextView nullDataText;
    /**
     * 加载页面
     */
    final void loadPage() {
        // Stops requests once the handler has marked the last page with -1; only a refresh that
        // resets pageNum resumes loading.
        if (pageNum < 0)
            return;

        Map<String, String> map = new HashMap<String, String>();
        // Must match the 30 the response handler multiplies by when deciding whether more pages
        // exist.
        map.put("numPerPage", "30");
        map.put("pageNum", pageNum + "");
        map.put("notify_type", 2 + "");
        requestWithParams(ApiUrls.NOTIFICATION_LIST_URL,
                ApiHelper.wrapCallback(new SystemInfoResponseHandler(this)),
                map);
    }

    private void initViews() {
        setBarTitle("系统消息");
        showReturnButton();

        messages = new ArrayList<JSONObject>();
        adapter = new SystemMessageAdapter(this, messages);
        // Type 2 matches the notify_type sent in loadPage.
        adapter.setListType(2);
        adapter.setListener(this);

        nullDataLayout = (LinearLayout) findViewById(R.id.null_data_layout);
        nullDataText = (TextView)findViewById(R.id.null_data_txt);
        listView = (XListView) findViewById(R.id.list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new SystemInfoListener(this));
        listView.setOnItemClickListener(new SystemInfoItemClickListener(this));

       nullDataText.setText("暂无系统消息~");

    }

    /**
     * 刷新完成
     */
    final void finishLoading() {
        // Ends whichever of the refresh or load-more animations is running and stamps the refresh
        // time.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(CommonUtils.getCurrentTime());
    }

    /**
     * 不能载入更多了
     */
    public void disableLoadMore() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be set before initViews looks up its views. initViews must run before
        // loadPage, because the response handler uses the list view, adapter and messages it
        // creates.
        setContentView(R.layout.activity_list_no_divider);

        initViews();
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源开始
        if (messages != null) {
            messages.clear();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showJobDetail(String jobId) {
        Bundle b = new Bundle();
        b.putString("job_id", jobId);
        // Company fields are sent as empty strings; only the job id comes from the message row.
        b.putString("company_id", "");
        b.putString("company_name", "");
        openActivityWithBundle(WorkDetailActivityV6.class, b);
    }

    @Override
    public void showCompany(String companyId, String companyName) {
    }

    @Override
    public void replyInvitation(String downId, String isAble) {

    }

    @Override
    public void showMyInfo() {
        openActivity(MineInfoActivityV4.class);
    }
}
