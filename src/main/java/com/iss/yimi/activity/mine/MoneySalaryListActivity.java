/*
 * Shows the user's salary slips in a paged pull-to-refresh list, with a footer that holds a
 * customer-service phone number. requestPage sends the current pageIndex, and the request callback
 * posts the finished request to the handler. handleMessage fills the dataList it shares with
 * SalaryListAdapter, moves pageIndex forward or sets it to -1, and switches load-more, the footer
 * and the empty-state layer on or off. The title bar opens a help web page, and tapping a slip
 * opens its progress page with the slip's pid and month. A missing login opens the login page, and
 * cancelling that login closes this one.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.util.CommonUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.pelvano.common.account.LoginActivity;
import com.iss.yimi.activity.mine.adapter.SalaryListAdapter;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.http.HttpRequest;
import com.pelvano.common.util.DateUtils;
import com.iss.yimi.util.NoUnderlineSpan;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工资单列表页面
 * 
 */
public class MoneySalaryListActivity extends BaseActivity implements
        View.OnClickListener {
    
    /** 未登录请求 */
    private final int REQUEST_LOGIN = 20000;
    /** 列表底部布局 */
    private LinearLayout footLayout;
    /** 工资单信息数据列表返回 */
    private final int MSG_LIST_LOADED = 10000;
    private final int MSG_UNUSED_LIST = 10001;
    /** 申请明细进度 */
    private final int REQUEST_SALARY_PROCESS = 10002;
    /** 当前请求列表的页码 */
    private int pageIndex = 1;// -1表示已经没有分页数据
    /** 工资单列表 */
    private XListView listView = null;
    /** 工资单列表适配器 */
    private SalaryListAdapter adapter = null;
    /** 工资单数据列表 */
    private ArrayList<JSONObject> dataList = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_zhouxin_salary_list_activity);
        
        initViews();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // 判断登录状态
        if (!UserManager.getInstance().isLoggedIn(this)) {
            // This runs on every resume, so the login page opens again each time the page comes
            // back while logged out.
            startOtherActivity(LoginActivity.class, null, REQUEST_LOGIN);
        }
    }
    
    private void initViews() {
        setTitle("我的工资");
        setOperateTxt("说明", this);
        setBtnLeft(R.drawable.btn_back, this);
        
        // The adapter holds this same list object, so it is changed in place and followed by
        // notifyDataSetChanged.
        dataList = new ArrayList<JSONObject>();
        adapter = new SalaryListAdapter(this, dataList);
        listView = (XListView) this.findViewById(R.id.list);
        
        LayoutInflater inflater = LayoutInflater.from(this);
        // The footer is inflated without a parent. footLayout is a view inside it, and
        // handleMessage makes it visible after each successful load.
        View view = inflater.inflate(R.layout.mine_zhouxin_salary_list_foot_activity, null);
        footLayout = (LinearLayout) view.findViewById(R.id.foot_layout);
        
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        // Passing false as the last argument makes the footer unselectable, so it does not act as
        // a list row.
        listView.addFooterView(view,null,false);
        TextView kefuTel=(TextView)view.findViewById(R.id.kefu_tel);
        // The phone text is restyled only when its text is already Spannable. In that case a
        // NoUnderlineSpan covers the whole text, from 0 to its length, and link text takes the
        // v5_fanxian_green color.
        if(kefuTel.getText() instanceof Spannable){
            NoUnderlineSpan span=new NoUnderlineSpan();
            Spannable s=(Spannable)kefuTel.getText();
            kefuTel.setLinkTextColor(getResources().getColor(R.color.v5_fanxian_green));
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the span is covered by
            // it, while text appended at the end is not.
            s.setSpan(span, 0,s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        listView.setXListViewListener(new XListView.OnXListViewListener() {
            
            @Override
            public void onRefresh() {
             // 刷新
                pageIndex = 1;// 刷新的时候从第一页加载数据
                // A refresh restarts at page 1; the first-page response then clears the rows
                // already shown.
                requestPage();
            }
            
            @Override
            public void onLoadMore() {
                // Load-more uses the pageIndex already advanced by the last successful response,
                // and does nothing once it is -1.
                requestPage();
            }
        });
        
        // 请求第一页数据
        requestPage();
        
    }
    
    /**
     * 请求分页数据
     */
    private void requestPage() {
        // -1 means the last page has been loaded, so no request is sent.
        if (pageIndex >= 0) {
            Bundle bundle = new Bundle();
            bundle.putString("page", String.valueOf(pageIndex));
            
            final HttpRequest request = new HttpRequest();
            request.send(this, ApiUrls.getSalaryListUrl(), bundle,
                    new HttpRequest.RequestCallback() {
                        
                        @Override
                        public void onComplete() {
                            // The request object is handed to the handler so parsing and view
                            // updates happen in handleMessage.
                            getHandler().sendMessage(
                                    getHandler().obtainMessage(
                                            MSG_LIST_LOADED, request));
                        }
                    });
        }
    }
    
    /**
     * Stops both animations and turns load-more off; only a successful refresh can turn it back
     * on.
     */
    public void onLoadFailed() {
        listView.stopRefresh();
        listView.stopLoadMore();
        
        listView.setPullLoadEnable(false);
    }
    
    /**
     * Stops both animations and writes the current local time, in year-month-day hour:minute form,
     * into the list header.
     */
    public void onRefreshDone() {
        listView.stopRefresh();
        listView.stopLoadMore();
        
        // 获取系统时间
        String time = DateUtils.format("yyyy-MM-dd HH:mm",
                System.currentTimeMillis());
        listView.setRefreshTime(time);
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 工资单列表数据请求返回
            case MSG_LIST_LOADED:
                HttpRequest request = (HttpRequest) msg.obj;
                
                // 请求失败
                if (!request.isSuccess()) {
                    onLoadFailed();
                    // Lets the request handle its own failure, then shows its message; the rows
                    // already loaded and pageIndex stay as they are.
                    request.onFailure();
                    ToastUtil.show(this, request.getMessage());
                    // 无数据时也保持列表可见，以便下拉刷新
                    listView.setVisibility(View.VISIBLE);
                    return;
                }
                
                // 请求成功
                if (pageIndex == 1) {
                    // Because pageIndex is still the page just requested, only a page-1 response
                    // replaces the rows; later pages are appended.
                    dataList.clear();
                }
                onRefreshDone();
                JSONObject data = request.getData();
                // optJSONArray gives null when data_list is missing or is not an array.
                List<JSONObject> newDatas = CommonUtils.convertJSONArrayToList(data
                        .optJSONArray("data_list"));
                dataList.addAll(newDatas);
                adapter.notifyDataSetChanged();
                // The footer is shown after every successful load, even when the list turns out
                // empty.
                footLayout.setVisibility(View.VISIBLE);
                
                // 是否还有分页数据
                if (data.optInt("have_next_page") == 1) {
                    // Example: page 1 arrives with have_next_page=1, so pageIndex becomes 2. A
                    // missing key reads as 0 and sets pageIndex to -1.
                    pageIndex++;
                } else {
                    // 没有下一页
                    pageIndex = -1;
                }
                
                if (pageIndex < 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                
                // 显示无数据提示浮层
                if (dataList.size() == 0) {
                    // The empty layer follows the total list, so an empty later page does not show
                    // it.
                    findViewById(R.id.no_item_container).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.no_item_container).setVisibility(View.GONE);
                }
                
                break;
            
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.include_title_btn_left:
                finish();
                break;
            
            // 工资单说明
            case R.id.include_title_txt_right:
                Bundle bundleSalary = new Bundle();
                bundleSalary.putString("title", "工资单说明");
                // Help topic 7 holds the salary-slip explanation shown in the web page.
                bundleSalary.putString("url", ApiUrls.getHelpUrl(7));
                startOtherActivity(WebViewActivity.class, bundleSalary, false);
                break;
            
            // 工资单详情
            case R.id.item_group2:
                // The bundle is created before the tag is checked, so an empty or unparseable tag
                // still opens the progress page, just without pid or month.
                Bundle bundle = new Bundle();
                String tag = (String) v.getTag();
                if (!StringUtils.isEmpty(tag)) {
                    try {
                        JSONObject obj = new JSONObject(tag);
                        bundle.putString("pid", obj.optString("pid"));
                        // The slip's month is passed on as the prefix for the progress page's
                        // title.
                        bundle.putString("salary_prefix_title",obj.optString("month"));
                    } catch (JSONException exception) {
                    }
                    
                }
                
                startOtherActivity(MoneyZhouxinSalaryProcessActivity.class,
                        bundle, REQUEST_SALARY_PROCESS);
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled login closes the page. An OK login result reloads the list from the first
        // page; OK results from the detail page do not reload the list.
        if (resultCode != Activity.RESULT_OK) {
            // 登录
            if (requestCode == REQUEST_LOGIN) {
                this.finish();
            }
            return;
        }
        if (requestCode == REQUEST_LOGIN) {
            // Only a login result reloads the list, and it restarts at page 1 so the first
            // response replaces any rows.
            pageIndex = 1;
            requestPage();
        }
    }
}
