/*
 * Shows a paged list of red packet detail records, reloading from page one on pull-to-refresh and
 * appending the next page on load-more. Each request sends currentPage as "page", and the loaded
 * result reaches handleMessage. handleMessage parses it into detailList, then either advances
 * currentPage or sets it to -1 when no page follows, and updates the adapter and the empty view. A
 * user who is not logged in is sent to login on resume; a failed login closes the screen and a
 * successful one requests the list.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.adapter.RedItemAdapter;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName:PromotionActivity
 * @Description:推广记录Activity
 */

public class PromotionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    private final int requestCodeLogin = 20000;
    /**
     * Message what that handleMessage treats as a loaded page, with the BaseOperate as obj.
     */
    private final int msgPageLoaded = 10000;// 用于Handler中
    private XListView listView = null;
    private ArrayList<JSONObject> detailList = null;
    private RedItemAdapter adapter = null;
    /**
     * Last next_page flag read by parsePage; 1 means the server reported a following page, and any
     * other value ends paging.
     */
    private int nextPage = 0;
    /**
     * Page sent with the next request; 1 means the list is replaced, and -1 means there are no
     * more pages, so load-more only closes the footer.
     */
    int currentPage = 1;

    private void initViews() {
        setTitleText(getString(R.string.mine_red));
        this.setLeftTitleButton(R.drawable.btn_back,
                this);
        detailList = new ArrayList<JSONObject>();
        adapter = new RedItemAdapter(this, detailList);
        listView = (XListView) findViewById(R.id.list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes handleMessage clear the list before adding the fresh page,
                // and a successful result re-enables load-more even after paging had ended.
                currentPage = 1;
                requestPage();
            }

            @Override
            public void onLoadMore() {
                if (currentPage != -1) {
                    requestPage();
                } else {
                    finishLoadNoMore();
                }
            }
        });
        requestPage();
    }

    public void finishLoadNoMore() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Pull-load stays off until a later page that reports a following page turns it back on in
        // handleMessage.
        listView.setPullLoadEnable(false);
    }

    public void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",
                System.currentTimeMillis()));
    }

    final void requestPage() {
        BaseOperate operate = new BaseOperate();
        String url = ApiUrls.redPacketDetailUrl();
        Bundle data = new Bundle();
        data.putInt("page", currentPage);
        operate.execute(this, url, data, new PromotionApiCallback(this, operate));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving login without success closes the screen, so onResume does not open login again
        // in a loop; a successful login loads the list.
        if (resultCode != Activity.RESULT_OK && requestCode == requestCodeLogin) {
            finish();
        } else if (requestCode == requestCodeLogin) {
            requestPage();
        }
    }

    @Override
    public void onClick(View vId) {
        int id = vId.getId();
        if (id == R.id.include_title_btn_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_red_activity);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back to this screen while logged out opens login
        // again.
        if (!UserManager.getInstance().isLoggedIn(this)) {
            openActivityForResult(LoginActivity.class, null, requestCodeLogin);
        }
    }

    public void parsePage(JSONObject result) {
        // Missing keys fall back to no next page and page 1.
        nextPage = result.optInt("next_page", 0);
        currentPage = result.optInt("current_page", 1);
        JSONArray list = result.optJSONArray("detail_list");
        if (list != null && list.length() != 0) {
            int length = list.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = list.optJSONObject(i);
                detailList.add(item);
            }
        } else {
            // An empty or missing detail_list ends paging even if next_page said 1, so load-more
            // cannot keep requesting empty pages.
            nextPage = 0;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == msgPageLoaded) {
            BaseOperate operate = (BaseOperate) msg.obj;
            // On a failed result the list and currentPage stay as they were, so the next pull asks
            // for the same page again.
            if (!operate.handleResult(this)) {
                finishRefresh();
                return;
            }
            JSONObject data = operate.getJson();
            // Tested before parsePage overwrites currentPage, so it reflects the page that was
            // requested.
            if (currentPage == 1) {
                detailList.clear();
            }
            parsePage(data);
            finishRefresh();
            adapter.notifyDataSetChanged();
            // Example: the server answers current_page 2 and next_page 1 with items, so
            // currentPage becomes 3 for the next load-more; with next_page 0 it becomes -1.
            if (nextPage == 1) {
                currentPage += 1;
            } else {
                currentPage = -1;
            }
            if (currentPage < 0) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            // The empty view shows only when no item has been collected across all loaded pages.
            if (detailList.size() == 0) {
                findViewById(R.id.no_item_container).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.no_item_container).setVisibility(View.GONE);
            }
        }
    }

}
