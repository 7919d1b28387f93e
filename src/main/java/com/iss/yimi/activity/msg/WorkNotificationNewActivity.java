/*
 * Shows the work notification list (notify_type 1) with pull-to-refresh and load-more at thirty
 * items a page. It shares pageNum, messages and its views with WorkNotificationResponseHandler and
 * WorkNotificationListener through package-private fields. Adapter row actions open job details, a
 * company home page or the user's own info screen. An invitation reply is also sent from here, and
 * its successful reply reloads the list from page 1 through WorkNotificationRefreshHandler.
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
import com.iss.yimi.activity.work.CompanyHomePageActivity;
import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.utils.CommonUtils;
import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 工作通知
 * <p>Title: WorkNotificationNewActivity.java</p>
 *
 */
public class WorkNotificationNewActivity extends BasicActivity implements View.OnClickListener, SystemMessageAdapter.MessageActionListener {

    /**
     * Set in onCreate and returned by both response handlers' getContext.
     */
    Context context;

    // 列表
    XListView listView;
    SystemMessageAdapter adapter;
    /**
     * 1 means the next reply replaces the list, larger values append, and -1 means the last page
     * was reached.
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
        // Once the handler sets -1 nothing more is requested; a refresh or a successful invitation
        // reply resets pageNum to 1.
        if (pageNum < 0)
            return;

        Map<String, String> map = new HashMap<String, String>();
        // Must match the 30 the response handler multiplies by when deciding whether more pages
        // exist.
        map.put("numPerPage", "30");
        map.put("pageNum", pageNum + "");
        map.put("notify_type", 1 + "");
        requestWithParams(ApiUrls.NOTIFICATION_LIST_URL,
                ApiHelper.wrapCallback(new WorkNotificationResponseHandler(this)), map);
    }

    private void initViews() {
        setBarTitle("工作通知");
        showReturnButton();

        messages = new ArrayList<JSONObject>();
        adapter = new SystemMessageAdapter(this, messages);
        // Type 1 matches the notify_type sent in loadPage.
        adapter.setListType(1);
        adapter.setListener(this);

        nullDataLayout = (LinearLayout) findViewById(R.id.null_data_layout);
        nullDataText = (TextView)findViewById(R.id.null_data_txt);
        listView = (XListView) findViewById(R.id.list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new WorkNotificationListener(this));
        listView.setOnItemClickListener(new WorkNotificationItemClickListener(this));

        nullDataText.setText("暂无工作通知 ~");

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
        Bundle b = new Bundle();
        b.putString("company_id", companyId);
        b.putString("company_name", companyName);
        // Both values are passed on exactly as the adapter supplied them.
        openActivityWithBundle(CompanyHomePageActivity.class, b);
    }

    @Override
    public void replyInvitation(String downId, String isAble) {
        LogUtil.warn("test", "updateDownloadPhone down_id:"+downId+"  is_able:"+isAble);
        Map<String, String> map = new HashMap<String, String>();
        // Sends the adapter's down_id and is_able values unchanged. On a "200" code the refresh
        // handler reloads from page 1, so the list is fetched again rather than edited in place.
        map.put("down_id", downId);
        map.put("is_able", isAble);
        requestWithParams(ApiUrls.UPDATE_DOWNLOAD_PHONE_URL,
                ApiHelper.wrapCallback(new WorkNotificationRefreshHandler(this)), map);

    }

    @Override
    public void showMyInfo() {
        openActivity(MineInfoActivityV4.class);
    }
}
