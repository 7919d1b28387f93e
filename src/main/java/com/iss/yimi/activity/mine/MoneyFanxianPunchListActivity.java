/*
 * Shows a paged list of cash-back punch records in a pull-to-refresh list. requestPage sends the
 * current pageIndex, and the request callback posts the finished request to the activity handler.
 * handleMessage then fills the dataList it shares with PunchListAdapter, moves pageIndex to the
 * next page or sets it to -1, and switches load-more and the empty-state layer on or off. Refresh,
 * an OK result from a row's detail page and a successful login all call requestPage again. Tapping
 * a row opens a page chosen by that row's advance_status, and a cancelled login closes this page.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.util.CommonUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.pelvano.common.account.LoginActivity;
import com.iss.yimi.activity.mine.adapter.PunchListAdapter;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.http.HttpRequest;
import com.pelvano.common.util.DateUtils;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返现打卡明细页面
 */
public class MoneyFanxianPunchListActivity extends BaseActivity implements View.OnClickListener {
    
    /** 未登录请求 */
    private final int REQUEST_LOGIN = 20000;
    /** 打卡明细数据获取返回 */
    private final int MSG_LIST_LOADED = 11000;
    /** 刷新列表请求 */
    private final int REQUEST_PUNCH_REFRESH = 11001;
    /** 返现详情 */
    private final int REQUEST_FANXIAN_DETAIL = 11002;
    /** 当前请求列表的页码 */
    private int pageIndex = 1;// -1表示已经没有分页数据
    /** 打卡明细列表 */
    private XListView listView = null;
    /** 打卡明细列表适配器 */
    private PunchListAdapter adapter = null;
    /** 打卡明细数据列表 */
    private ArrayList<JSONObject> dataList = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_fanxian_punch_list_activity);
        initViews();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // 判断登录状态
        if (!UserManager.getInstance().isLoggedIn(this)) {
            // This runs on every resume, so each return to the page while logged out launches the
            // login page again; its result code decides in onActivityResult whether this page
            // closes or loads.
            startOtherActivity(LoginActivity.class, null, REQUEST_LOGIN);
        }
    }
    
    private void initViews() {
        setTitle("打卡明细");
        setBtnLeft(R.drawable.btn_back, this);
        
        // The adapter holds this same list object, so handleMessage changes it in place and calls
        // notifyDataSetChanged instead of handing the adapter a new list.
        dataList = new ArrayList<JSONObject>();
        adapter = new PunchListAdapter(this, dataList);
        listView = (XListView) this.findViewById(R.id.list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.OnXListViewListener() {
            
            @Override
            public void onRefresh() {
                // 刷新
                pageIndex = 1;// 刷新的时候从第一页加载数据
                requestPage();
            }
            
            @Override
            public void onLoadMore() {
                // Load-more uses the pageIndex already advanced by the last successful response;
                // when that is -1, requestPage sends nothing.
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
        // A pageIndex of -1 marks that no further page exists, so the call does nothing; refresh
        // paths set it back to 1 before calling.
        if (pageIndex >= 0) {
            Bundle bundle = new Bundle();
            // The page number goes out as a string parameter: "1" on the first request, "2" after
            // one response that reported have_next_page=1.
            bundle.putString("page", String.valueOf(pageIndex));
            
            final HttpRequest request = new HttpRequest();
            // The result is posted to the handler as MSG_LIST_LOADED, carrying the request itself,
            // so the list and views are only updated in handleMessage.
            request.send(this, ApiUrls.getFanxianPunchUrl(), bundle,
                    new HttpRequest.RequestCallback() {
                        
                        @Override
                        public void onComplete() {
                            getHandler().sendMessage(
                                    getHandler().obtainMessage(
                                            MSG_LIST_LOADED, request));
                        }
                    });
        }
    }
    
    /**
     * Stops both the pull-down and load-more animations and turns load-more off, so after a
     * failure more rows come only from a pull-down refresh, which can turn it back on when it
     * succeeds.
     */
    public void onLoadFailed() {
        listView.stopRefresh();
        listView.stopLoadMore();
        
        listView.setPullLoadEnable(false);
    }
    
    /**
     * Stops both animations and stamps the list header with the current local time in
     * year-month-day hour:minute form.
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
            // 打卡明细列表请求返回
            case MSG_LIST_LOADED:
                HttpRequest request = (HttpRequest) msg.obj;
                
                // 请求失败
                if (!request.isSuccess()) {
                    onLoadFailed();
                    // Lets the request run its own failure handling, then shows its message;
                    // dataList and pageIndex stay unchanged, so the rows already shown remain.
                    request.onFailure();
                    ToastUtil.show(this, request.getMessage());
                    return;
                }
                
                // 请求成功
                if (pageIndex == 1) {
                    // pageIndex still holds the page just requested, so only a first-page response
                    // replaces the rows; a refresh, which resets pageIndex to 1, clears the old
                    // rows here before the new ones are added.
                    dataList.clear();
                }
                onRefreshDone();
                JSONObject data = request.getData();
                // optJSONArray gives null when data_list is missing or is not an array.
                List<JSONObject> newDatas = CommonUtils.convertJSONArrayToList(data
                        .optJSONArray("data_list"));
                dataList.addAll(newDatas);
                adapter.notifyDataSetChanged();
                
                // 是否还有分页数据
                if (data.optInt("have_next_page") == 1) {
                    // Example: after page 2 arrives with have_next_page=1, pageIndex becomes 3 for
                    // the next load-more. Any other value, including a missing key that optInt
                    // reads as 0, sets it to -1.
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
                    // The empty-state layer follows the total list, not the latest page, so an
                    // empty later page does not show it.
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
        
        // 说明
        case R.id.include_title_txt_right:
            Bundle helpBundle = new Bundle();
            helpBundle.putString("title", "预借奖励说明");
            helpBundle.putString("url", ApiUrls.getHelpUrl(8));
            startOtherActivity(WebViewActivity.class, helpBundle, false);
            break;
        
        // 打卡记录
        case R.id.item_column:
            Bundle bundle = new Bundle();
            String tag = (String) v.getTag();
            if (!StringUtils.isEmpty(tag)) {
                try {
                    JSONObject obj = new JSONObject(tag);
                    // A missing advance_status reads as 0 and opens nothing. A tag that fails to
                    // parse is caught below, so nothing opens either.
                    int advanceStatus = obj.optInt("advance_status");
                    bundle.putString("pid", obj.optString("pid"));
                    bundle.putString("loan_id", obj.optString("loan_id"));
                    
                    // Status 1 and status 2 both open the cash-back detail page, and status 4
                    // opens the punch page. All three pass pid and loan_id and use
                    // REQUEST_FANXIAN_DETAIL, so an OK result reloads the list from page 1.
                    if (advanceStatus == 1) {
                        startOtherActivity(MoneyFanxianActivity.class, bundle,
                                REQUEST_FANXIAN_DETAIL);
                    }
                    else if (advanceStatus == 2) {
                        startOtherActivity(MoneyFanxianActivity.class, bundle,
                                REQUEST_FANXIAN_DETAIL);
                    }
                    // 打卡
                    else if (advanceStatus == 4) {
                        startOtherActivity(MoneyFanxianPunchActivity.class, bundle,
                                REQUEST_FANXIAN_DETAIL);
                    }
                } catch (JSONException exception) {
                }
                
            }
            break;
        
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page needs a login, so a non-OK login result closes it; non-OK results from any
        // other page are ignored.
        if (resultCode != Activity.RESULT_OK) {
            // 登录
            if (requestCode == REQUEST_LOGIN) {
                this.finish();
            }
            return;
        }
        
        switch (requestCode) {
            case REQUEST_LOGIN:
                // This keeps the current pageIndex rather than resetting it to 1.
                requestPage();
                break;
            case REQUEST_FANXIAN_DETAIL:
            case REQUEST_PUNCH_REFRESH:
                // The first-page response clears the old rows, so statuses changed on the detail
                // page show up without duplicates.
                pageIndex = 1;// 从第一页加载
                requestPage();
                break;
        }
    }
}
